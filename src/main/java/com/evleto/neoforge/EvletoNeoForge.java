/*
 * Wires the mod into NeoForge. The constructor loads evleto.json from the config directory and
 * writes it straight back. On a client it registers the config-screen factory. It also gives the
 * screen host a save callback and registers the deferred item and creative-tab registers on the
 * mod bus. Finally it binds the item suppliers for common code and subscribes to the game bus. The
 * game bus delivers command registration, which adds an operator-only /evleto reload that re-reads
 * the same file.
 */
package com.evleto.neoforge;

import com.evleto.common.Evleto;
import com.evleto.common.client.EvletoConfigScreenHost;
import com.evleto.common.init.EvletoCreativeTab;
import com.evleto.common.init.EvletoItems;
import com.evleto.core.ConfigIo;
import com.evleto.neoforge.compat.EvletoConfigScreenFactory;

import java.nio.file.Path;

import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("evleto")
public class EvletoNeoForge {
    private static final Logger LOGGER = LoggerFactory.getLogger("Evleto");

    private static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems("evleto");

    private static final DeferredItem<Item> GLASSCUTTER = ITEMS.registerItem(
        "glasscutter",
        props -> EvletoItems.buildForDeferred()
    );

    private static final DeferredItem<Item> GLASSCUTTER_HEAD = ITEMS.registerItem(
        "glasscutter_head",
        props -> EvletoItems.buildHeadForDeferred()
    );

    // Tab via Creative Mode Tab DeferredRegister
    private static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "evleto");

    private static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
        TABS.register("evleto", () -> EvletoCreativeTab.build());

    public EvletoNeoForge(IEventBus modEventBus, ModContainer modContainer, Dist dist) {
        Path configFile = FMLPaths.CONFIGDIR.get().resolve("evleto.json");
        Evleto.setConfig(ConfigIo.load(configFile));
        try {
            // Writing the loaded config back leaves the file on disk holding the values in effect.
            // Any save failure is swallowed here so startup continues.
            ConfigIo.save(configFile, Evleto.config());
        } catch (Exception ignored) {}

        // Boton Config en Mods -> Evleto.
        // Only on a client: a dedicated server has no screen classes to link the factory against.
        if (dist.isClient()) {
            modContainer.registerExtensionPoint(
                IConfigScreenFactory.class, new EvletoConfigScreenFactory());
        }
        // The callback logs save failures instead of throwing, so a failed write from the config
        // screen is reported without propagating out of the callback.
        EvletoConfigScreenHost.init(configFile, path -> {
            try {
                ConfigIo.save(path, Evleto.config());
            } catch (Exception e) {
                LOGGER.error("No se pudo guardar la config de Evleto", e);
            }
        });

        // Both registers must be attached to the mod bus here in the constructor, or their entries
        // are never created when registration runs.
        ITEMS.register(modEventBus);
        TABS.register(modEventBus);

        // Set reference accessors
        EvletoItems.bind(GLASSCUTTER::get);
        // Method references are bound instead of values because DeferredItem.get only resolves
        // after registration has run, so common code must call them lazily.
        EvletoItems.bindHead(GLASSCUTTER_HEAD::get);

        // This registers on the game bus, not the mod bus, because that is the bus that delivers
        // RegisterCommandsEvent to onRegisterCommands.
        NeoForge.EVENT_BUS.register(this);
    }

    // ===== Commands =====

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.literal("evleto")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("reload")
                    .executes(ctx -> {
                        Path configFile = FMLPaths.CONFIGDIR.get()
                            .resolve("evleto.json");
                        // Unlike the constructor, reload only replaces the in-memory config and
                        // does not write the file back.
                        Evleto.setConfig(ConfigIo.load(configFile));
                        ctx.getSource().sendSuccess(
                            () -> Component.literal("Evleto config reloaded"),
                            false);
                        // Brigadier treats a returned count of 1 as one successful execution.
                        return 1;
                    }))
        );
    }
}
