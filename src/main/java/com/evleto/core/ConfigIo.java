package com.evleto.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads and writes {@link EvletoConfig} as JSON. Keys missing from the file keep their defaults.
 */
public final class ConfigIo {
    private static final Logger LOGGER = LoggerFactory.getLogger("Evleto");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ConfigIo() {}

    /** Never throws: a missing or unreadable file gives the defaults. */
    public static EvletoConfig load(Path file) {
        if (!Files.exists(file)) return new EvletoConfig();
        try (Reader reader = Files.newBufferedReader(file)) {
            EvletoConfig cfg = GSON.fromJson(reader, EvletoConfig.class);
            return cfg != null ? cfg : new EvletoConfig();
        } catch (Exception e) {
            LOGGER.warn("Could not read {}, using defaults: {}", file, e.toString());
            return new EvletoConfig();
        }
    }

    public static void save(Path file, EvletoConfig cfg) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        Files.writeString(file, GSON.toJson(cfg));
    }
}
