/*
 * Round-trips a config through ConfigIo.save and load in a JUnit temporary directory, and checks
 * that load falls back to defaults for a missing file, a truncated file and any keys a file leaves
 * out.
 */
package com.evleto.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigIoTest {
    @TempDir
    Path dir;

    @Test
    void savesEveryFieldAndLoadsItBack() throws Exception {
        EvletoConfig cfg = new EvletoConfig();
        cfg.continuity.enabled = false;
        cfg.continuity.cleanGlass = false;
        cfg.continuity.byMod.put("othermod", false);
        cfg.continuity.blockAllowlist.add("othermod:glass");
        cfg.continuity.blockDenylist.add("minecraft:glass");
        cfg.item.repairWith = "c:gold_ingots";
        // The sub folder does not exist yet, so save must create the parent directories first.
        Path file = dir.resolve("sub/evleto.json");
        ConfigIo.save(file, cfg);

        EvletoConfig back = ConfigIo.load(file);
        assertFalse(back.continuity.enabled);
        assertFalse(back.continuity.cleanGlass);
        // Never changed, so it shows an untouched field comes back at its default.
        assertTrue(back.continuity.vanillaGlass);
        assertEquals(Map.of("othermod", false), back.continuity.byMod);
        assertEquals(List.of("othermod:glass"), back.continuity.blockAllowlist);
        assertEquals(List.of("minecraft:glass"), back.continuity.blockDenylist);
        assertEquals("c:gold_ingots", back.item.repairWith);
    }

    @Test
    void missingBrokenOrPartialFilesKeepDefaults() throws Exception {
        assertTrue(ConfigIo.load(dir.resolve("none.json")).continuity.enabled);

        // Cut off mid-value, so parsing fails and load logs a warning and returns defaults.
        Path broken = Files.writeString(dir.resolve("broken.json"), "{\"continuity\": {\"enabled\": fa");
        assertTrue(ConfigIo.load(broken).continuity.enabled);

        // Only glowstone is given; every other field, including the item section, must keep its
        // default.
        Path partial = Files.writeString(dir.resolve("partial.json"), "{\"continuity\": {\"glowstone\": false}}");
        EvletoConfig cfg = ConfigIo.load(partial);
        assertFalse(cfg.continuity.glowstone);
        assertTrue(cfg.continuity.seaLantern);
        assertEquals(EvletoConfig.DEFAULT_REPAIR_ITEM, cfg.item.repairWith);
    }
}
