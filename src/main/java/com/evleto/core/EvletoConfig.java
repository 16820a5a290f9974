/*
 * Holds the mod settings as mutable nested objects: a continuity section that decides, per block
 * id, whether the feature applies, and an item section that names the repair ingredient. Callers
 * read and write the fields directly, and the two decision methods only read the lists and the
 * map.
 */
package com.evleto.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime settings for Evleto, held as public mutable fields with defaults applied at
 * construction.
 */
public final class EvletoConfig {
    public static final int DEFAULT_DURABILITY = 250;
    public static final String DEFAULT_REPAIR_ITEM = "c:iron_ingots";

    public final Continuity continuity = new Continuity();
    public final Item item = new Item();

    public static final class Continuity {
        public boolean enabled = true;
        public boolean vanillaGlass = true;
        public boolean glassPanes = true;
        public boolean tintedGlass = true;
        public boolean glowstone = true;
        public boolean seaLantern = true;
        public boolean cleanGlass = true;
        public final Map<String, Boolean> byMod = new LinkedHashMap<>();
        public final List<String> blockAllowlist = new ArrayList<>();
        public final List<String> blockDenylist = new ArrayList<>();

        /**
         * Checks in this order: denylist, then allowlist, then the per-namespace flag, then the
         * master switch. For example, with enabled true, byMod {create=false} and allowlist
         * [create:glass], ("create","glass") gives true and ("create","frame") gives false.
         */
        public boolean resolves(String namespace, String path) {
            String id = namespace + ":" + path;
            if (blockDenylist.contains(id)) return false;
            if (blockAllowlist.contains(id)) return true;
            Boolean byModFlag = byMod.get(namespace);
            if (byModFlag != null) return byModFlag;
            return enabled;
        }

        /** Applies only the allow/deny lists and the master switch. */
        public boolean resolvesVanilla(String path) {
            // The id always uses the minecraft namespace, and a byMod entry for that namespace is
            // never consulted, unlike in resolves.
            if (blockDenylist.contains("minecraft:" + path)) return false;
            if (blockAllowlist.contains("minecraft:" + path)) return true;
            return enabled;
        }
    }

    public static final class Item {
        public String repairWith = DEFAULT_REPAIR_ITEM;
    }
}
