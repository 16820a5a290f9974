package com.evleto;

import host.Host;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeAll;

class NeoForgeJobsTest extends LoaderJobs {
    @BeforeAll
    static void startNeoForge() throws Exception {
        start("neoforge");
    }

    /** As NeoForge's Config button opens it. */
    @Override
    Screen openConfigScreen(Screen parent) {
        return Host.CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(Host.CONTAINER, parent);
    }
}
