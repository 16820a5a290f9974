/*
 * Maps a vanilla glass, glass pane or sea lantern registry path, plus a 4-bit face mask and a
 * 4-bit corner mask, to a block-atlas sprite in the evleto namespace named base_<face>c<corner>.
 * Sprites that are found are cached by name. Names that come back as the missing texture are
 * remembered, so later calls return null without touching the atlas. invalidate clears both maps,
 * and after that each name is looked up in the atlas again. At most three warnings are logged
 * across all calls.
 */
package com.evleto.common.client.ctm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolves Evleto's clean_* sprite for a connected vanilla glass
 * block, per-face based on connection state. A map caches the
 * TextureAtlasSprite handles so we don't hit atlas dereference on every quad.
 *
 * Sprite names combine 16 face-mask values with 16 corner-mask values.
 * Callers using the 2-arg overload get corner=0.
 */
public final class CleanGlassSprite {

    private static final Logger LOGGER = LoggerFactory.getLogger("EvletoCTM");

    /**
     * Panes reuse the base name of their full block, so glass_pane and glass both map to
     * clean_glass. A path that is not listed, such as glowstone, makes getFor return null.
     */
    private static final Map<String, String> PATH_MAP = Map.ofEntries(
            Map.entry("glass", "clean_glass"),
            Map.entry("tinted_glass", "clean_tinted_glass"),
            Map.entry("glass_pane", "clean_glass"),
            Map.entry("white_stained_glass", "clean_white_stained_glass"),
            Map.entry("orange_stained_glass", "clean_orange_stained_glass"),
            Map.entry("magenta_stained_glass", "clean_magenta_stained_glass"),
            Map.entry("light_blue_stained_glass", "clean_light_blue_stained_glass"),
            Map.entry("yellow_stained_glass", "clean_yellow_stained_glass"),
            Map.entry("lime_stained_glass", "clean_lime_stained_glass"),
            Map.entry("pink_stained_glass", "clean_pink_stained_glass"),
            Map.entry("gray_stained_glass", "clean_gray_stained_glass"),
            Map.entry("light_gray_stained_glass", "clean_light_gray_stained_glass"),
            Map.entry("cyan_stained_glass", "clean_cyan_stained_glass"),
            Map.entry("purple_stained_glass", "clean_purple_stained_glass"),
            Map.entry("blue_stained_glass", "clean_blue_stained_glass"),
            Map.entry("brown_stained_glass", "clean_brown_stained_glass"),
            Map.entry("green_stained_glass", "clean_green_stained_glass"),
            Map.entry("red_stained_glass", "clean_red_stained_glass"),
            Map.entry("black_stained_glass", "clean_black_stained_glass"),
            Map.entry("white_stained_glass_pane", "clean_white_stained_glass"),
            Map.entry("orange_stained_glass_pane", "clean_orange_stained_glass"),
            Map.entry("magenta_stained_glass_pane", "clean_magenta_stained_glass"),
            Map.entry("light_blue_stained_glass_pane", "clean_light_blue_stained_glass"),
            Map.entry("yellow_stained_glass_pane", "clean_yellow_stained_glass"),
            Map.entry("lime_stained_glass_pane", "clean_lime_stained_glass"),
            Map.entry("pink_stained_glass_pane", "clean_pink_stained_glass"),
            Map.entry("gray_stained_glass_pane", "clean_gray_stained_glass"),
            Map.entry("light_gray_stained_glass_pane", "clean_light_gray_stained_glass"),
            Map.entry("cyan_stained_glass_pane", "clean_cyan_stained_glass"),
            Map.entry("purple_stained_glass_pane", "clean_purple_stained_glass"),
            Map.entry("blue_stained_glass_pane", "clean_blue_stained_glass"),
            Map.entry("brown_stained_glass_pane", "clean_brown_stained_glass"),
            Map.entry("green_stained_glass_pane", "clean_green_stained_glass"),
            Map.entry("red_stained_glass_pane", "clean_red_stained_glass"),
            Map.entry("black_stained_glass_pane", "clean_black_stained_glass"),
            Map.entry("sea_lantern", "clean_sea_lantern")
    );

    /**
     * Both maps are keyed by the full sprite name, for example clean_glass_5c0, so each face and
     * corner combination is cached on its own.
     */
    private static final Map<String, TextureAtlasSprite> CACHE = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> FAILED = new ConcurrentHashMap<>();
    /**
     * One counter is shared by the missing-sprite and exception warnings. Once it reaches 3,
     * nothing more is logged.
     */
    private static int loggedErrors = 0;

    private CleanGlassSprite() {}

    /** Bits-only sprite resolution. corner=0 → no corner variant. */
    public static TextureAtlasSprite getFor(String blockPath, int faceMask) {
        // With corner 0, a request for glass with face mask 5 resolves the name clean_glass_5c0.
        return getFor(blockPath, faceMask, 0);
    }

    /** True when this block path benefits from a corner variant in the atlas.
     *  Panes skip the corner axis entirely. */
    public static boolean usesCorners(String blockPath) {
        // Pane paths return false: glass_pane does not match, and "_stained_glass_pane" does not
        // end with "_stained_glass". For panes, callers therefore leave the corner mask at 0.
        return blockPath.equals("sea_lantern")
                || blockPath.equals("glass")
                || blockPath.equals("tinted_glass")
                || blockPath.endsWith("_stained_glass");
    }

    /**
     * Resolve the clean sprite for the (block, faceMask, cornerMask) combo.
     * Returns null if the sprite is missing from the atlas (callers keep
     * vanilla textures in that case). cornerMask bit order (face-local):
     * NW=0x1, NE=0x2, SW=0x4, SE=0x8.
     */
    public static TextureAtlasSprite getFor(String blockPath, int faceMask, int cornerMask) {
        String baseName = PATH_MAP.get(blockPath);
        if (baseName == null) return null;
        // Each mask keeps only its low four bits, so a face mask of 0x13 becomes 3. For example,
        // white_stained_glass_pane with face 5 and corner 9 gives clean_white_stained_glass_5c9.
        // Each base has at most 16 × 16 = 256 names.
        String spriteName = baseName + "_" + (faceMask & 0xF) + "c" + (cornerMask & 0xF);
        TextureAtlasSprite hit = CACHE.get(spriteName);
        if (hit != null) return hit;
        // A remembered failure returns null at once, without asking the atlas again.
        if (Boolean.TRUE.equals(FAILED.get(spriteName))) return null;

        try {
            Minecraft mc = Minecraft.getInstance();
            // Throws when no blocks atlas is available. The catch below handles that case, and
            // null is returned.
            TextureAtlas atlas = mc.getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS);
            TextureAtlasSprite s = atlas.getSprite(
                    Identifier.fromNamespaceAndPath("evleto", "block/" + spriteName));
            // The lookup can return the missing texture instead of null, so its path is checked
            // for "missingno". Only real sprites go into the cache.
            if (s != null && !s.contents().name().getPath().contains("missingno")) {
                CACHE.put(spriteName, s);
                return s;
            }
            if (loggedErrors < 3) {
                loggedErrors++;
                LOGGER.warn("[CLEAN] sprite missing for {}: {}", blockPath, spriteName);
            }
            // Recording the failure means later calls for this name skip the atlas until
            // invalidate runs.
            FAILED.put(spriteName, Boolean.TRUE);
        } catch (Throwable t) {
            if (loggedErrors < 3) {
                loggedErrors++;
                LOGGER.warn("[CLEAN] error resolving {}: {}", blockPath, t.toString());
            }
        }
        return null;
    }

    /** Drops cached sprite handles and remembered failures. */
    public static void invalidate() {
        // Both maps are cleared together, so a name that failed before can resolve after the atlas
        // changes.
        CACHE.clear();
        FAILED.clear();
    }
}
