/*
 * Runs the LoaderJobs tests with the host started as NeoForge, where the config screen comes from
 * the IConfigScreenFactory extension the mod placed on the host's container.
 */
package com.evleto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evleto.neoforge.EvletoNeoForge;

import host.Host;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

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

    @Test
    void dedicatedServerGetsNoConfigScreenFactory() {
        // A fresh container and event bus keep this check apart from the client container the host
        // built; constructing the mod for a dedicated server must leave no screen factory.
        ModContainer server = new ModContainer();
        new EvletoNeoForge(BusBuilder.builder().build(), server, Dist.DEDICATED_SERVER);
        assertTrue(server.getCustomExtension(IConfigScreenFactory.class).isEmpty());
    }
}
