package com.evleto.common;

import com.evleto.core.EvletoConfig;

/**
 * Cross-cutting metadata + runtime state for Evleto itself: the mod id
 * and the shared live config slot.
 */
public final class Evleto {

    /**
     * Also the namespace of every clean sprite identifier and translation key prefix used by the
     * client code.
     */
    public static final String MOD_ID = "evleto";

    /**
     * Volatile so render threads reading config() see a replacement made by setConfig without
     * extra locking; readers then mutate fields of whatever instance they got.
     */
    private static volatile EvletoConfig config = new EvletoConfig();

    private Evleto() {}

    public static EvletoConfig config() {
        return config;
    }

    /** Replaces the live config. */
    public static void setConfig(EvletoConfig cfg) {
        config = cfg;
    }

    /** Normalises a resource-location namespace used for mod scanning. */
    public static String modIdOfNamespace(String resourceLocationNamespace) {
        return resourceLocationNamespace;
    }

    /** Maps a registry-path under the {@code minecraft} namespace to the
     * config.continuity key bucket, or null if not a transformable glass block. */
    public static String categoryOfVanillaPath(String path) {
        // Pane checks come first because "_stained_glass_pane" paths would otherwise never reach
        // here after the "_stained_glass" test; order matters for the suffix rules.
        if (path.endsWith("_stained_glass_pane") || path.equals("glass_pane")) return "glassPanes";
        if (path.equals("tinted_glass")) return "tintedGlass";
        // Only exact "glass" or the stained suffix land here, so "tinted_glass" must be tested
        // before this line.
        if (path.endsWith("_stained_glass") || path.equals("glass")) return "vanillaGlass";
        if (path.equals("glowstone")) return "glowstone";
        if (path.equals("sea_lantern")) return "seaLantern";
        return null;
    }
}
