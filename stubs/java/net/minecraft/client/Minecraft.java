// Stand-in for Minecraft's client singleton: the screen in view, the loaded level, its renderer
// and the texture atlases.
package net.minecraft.client;

import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    public ClientLevel level;
    private final BlockColors blockColors = new BlockColors();
    private final AtlasManager atlasManager = new AtlasManager();

    private Minecraft() {}

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }

    /** Holds the current screen, initialised at the window's GUI size. */
    public final class Gui {
        public static final int WIDTH = 400, HEIGHT = 300;
        public Screen screen;

        public void setScreen(Screen screen) {
            this.screen = screen;
            if (screen != null) screen.init(Minecraft.this, WIDTH, HEIGHT);
        }
    }

    /** Counts how often the loaded level's compiled geometry was thrown away to be rebuilt. */
    public static final class LevelRenderer {
        public int geometryRebuilds;

        public void invalidateCompiledGeometry(ClientLevel level, Options options, Camera camera, BlockColors colors) {
            // Here a rebuild is only counted, and every argument except the level is ignored. The
            // real renderer discards and recompiles the level's chunk section geometry.
            if (level != null) geometryRebuilds++;
        }
    }

    public static final class AtlasManager {
        /**
         * Only the blocks atlas exists in this stub, so any other id throws, whereas the game also
         * has its other atlases.
         */
        private final Map<Identifier, TextureAtlas> atlases = Map.of(AtlasIds.BLOCKS, new TextureAtlas());

        public TextureAtlas getAtlasOrThrow(Identifier id) {
            TextureAtlas atlas = atlases.get(id);
            if (atlas == null) throw new IllegalArgumentException("No atlas " + id);
            return atlas;
        }
    }

    public static final class GameRenderer {
        private final Camera mainCamera = new Camera();

        public Camera mainCamera() {
            return mainCamera;
        }
    }

    public static final class Options {}

    public static final class Camera {}

    public static final class BlockColors {}

    public static final class Font {}
}
