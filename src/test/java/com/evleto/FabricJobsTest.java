/*
 * Runs every LoaderJobs test once the host has started as Fabric; the config screen comes from the
 * first registered "modmenu" entrypoint, built over the given parent.
 */
package com.evleto;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.BeforeAll;

class FabricJobsTest extends LoaderJobs {
    @BeforeAll
    static void startFabric() throws Exception {
        start("fabric");
    }

    /** As Mod Menu opens it. */
    @Override
    Screen openConfigScreen(Screen parent) {
        return FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
                .getModConfigScreenFactory().create(parent);
    }
}
