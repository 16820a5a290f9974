// Stand-in for Minecraft's Blocks: registers the vanilla blocks the mod's jobs touch.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Blocks {
    private static final List<String> COLORS = List.of("white", "orange", "magenta", "light_blue", "yellow", "lime",
            "pink", "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black");
    public static final Block AIR = register("air");

    private Blocks() {}

    /** Registers the rest; called once when the game boots. */
    public static void bootstrap() {
        // Registers only these blocks; the game's block list is far larger.
        for (String id : List.of("stone", "glass", "glass_pane", "tinted_glass", "glowstone", "sea_lantern")) {
            register(id);
        }
        for (String color : COLORS) {
            register(color + "_stained_glass");
            register(color + "_stained_glass_pane");
        }
    }

    private static Block register(String id) {
        return Registry.register(BuiltInRegistries.BLOCK,
                ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(id)), new Block());
    }
}
