/*
 * Common entry point that loads the JSON config from the loader's config directory and installs it
 * globally. It then registers the items and the creative tab, gives the config screen a save
 * callback, and adds a reload command. The save callback and the command both work on the same
 * captured file path.
 */
package com.evleto.fabric;

import com.evleto.common.Evleto;
import com.evleto.common.client.EvletoConfigScreenHost;
import com.evleto.common.init.EvletoCreativeTab;
import com.evleto.common.init.EvletoItems;
import com.evleto.core.ConfigIo;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvletoFabric implements ModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("Evleto");

    @Override
    public void onInitialize() {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve("evleto.json");
        Evleto.setConfig(ConfigIo.load(configFile));
        // Writes the just-loaded config back to disk straight away, and any exception is ignored
        // so startup goes on.
        try { ConfigIo.save(configFile, Evleto.config()); } catch (Exception ignored) {}

        // Register the Evleto items + creative tab directly.
        EvletoItems.registerDirect();
        EvletoCreativeTab.registerDirect();

        // The callback saves Evleto.config() to the path it is handed, not to the path captured
        // here, and it logs failures instead of rethrowing them.
        EvletoConfigScreenHost.init(configFile, path -> {
            try { ConfigIo.save(path, Evleto.config()); }
            catch (Exception e) { LOGGER.error("No se pudo guardar la config de Evleto", e); }
        });

        // "/evleto reload" needs gamemaster permission. It replaces the global config from
        // disk without saving it back, and always reports success with result 1.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(Commands.literal("evleto")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("reload").executes(ctx -> {
                            Evleto.setConfig(ConfigIo.load(configFile));
                            ctx.getSource().sendSuccess(() -> Component.literal("Evleto config reloaded"), false);
                            return 1;
                        }))));
    }
}
