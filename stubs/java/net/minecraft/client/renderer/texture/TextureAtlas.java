// Stand-in for Minecraft's TextureAtlas: a sprite for every assets/<ns>/textures/<path>.png on the
// class path, each in its own cell of a square grid; any other name gives the missing sprite.
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

public class TextureAtlas {
    private static final int CELLS = 128;
    private static final Identifier MISSING = Identifier.withDefaultNamespace("missingno");

    private final Map<Identifier, TextureAtlasSprite> sprites = new ConcurrentHashMap<>();

    public TextureAtlas() {
        sprites.put(MISSING, cell(MISSING, 0));
    }

    public TextureAtlasSprite getSprite(Identifier name) {
        String file = "assets/" + name.getNamespace() + "/textures/" + name.getPath() + ".png";
        if (TextureAtlas.class.getClassLoader().getResource(file) == null) return sprites.get(MISSING);
        return sprites.computeIfAbsent(name, id -> cell(id, sprites.size()));
    }

    private static TextureAtlasSprite cell(Identifier name, int index) {
        float size = 1f / CELLS;
        float u = (index % CELLS) * size, v = (index / CELLS) * size;
        return new TextureAtlasSprite(name, u, v, u + size, v + size);
    }
}
