package com.evleto.common.client;

import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Cross-loader hook so the common-module screen can save via the loader's
 * config system without reaching into the loader module.
 *
 * A loader registers its save function and config file via {@link #init}.
 */
public final class EvletoConfigScreenHost {

    /**
     * Until init runs, save() is a no-op and the path supplier yields null.
     */
    private static volatile Supplier<Path> configPathSupplier = () -> null;
    private static volatile Runnable saver = () -> {};

    private EvletoConfigScreenHost() {}

    /**
     * Captures the file once; a later init replaces both saver and path, so the last loader call
     * wins.
     */
    public static void init(Path configFile, Consumer<Path> saveFn) {
        configPathSupplier = () -> configFile;
        saver = () -> saveFn.accept(configFile);
    }

    public static void save() {
        saver.run();
    }
}
