// Stand-in for the game and its mod loaders: boots the game, loads the mod as Fabric or NeoForge
// does, builds the server's commands, runs Jade's plugins, then reads console commands.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.harvest.ToolTypeRegistry;

public final class Host {
    /** FML finds these by their annotations; the host names them. */
    private static final String NEOFORGE_MOD = "com.evleto.neoforge.EvletoNeoForge";
    private static final String NEOFORGE_JADE = "com.evleto.neoforge.compat.JadeCompat";

    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    public static final ToolTypeRegistry HARVEST_TOOLS = new ToolTypeRegistry();
    public static final ModContainer CONTAINER = new ModContainer();

    private Host() {}

    public static void start(String loader) throws Exception {
        Blocks.bootstrap();
        List<IWailaPlugin> jadePlugins;
        if (loader.equals("fabric")) {
            FabricLoader fabric = FabricLoader.getInstance();
            fabric.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            fabric.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            // Commands are always registered with the DEDICATED selection in this stub, while a
            // client's integrated server uses INTEGRATED.
            CommandRegistrationCallback.EVENT.invoker().register(COMMANDS, new CommandBuildContext() {},
                    Commands.CommandSelection.DEDICATED);
            jadePlugins = fabric.getEntrypoints("jade", IWailaPlugin.class);
        } else if (loader.equals("neoforge")) {
            Class<?> mod = Class.forName(NEOFORGE_MOD);
            if (!mod.getAnnotation(Mod.class).value().equals("evleto")) throw new IllegalStateException("No @Mod(\"evleto\")");
            IEventBus modBus = BusBuilder.builder().build();
            // The mod is always built with Dist.CLIENT in this stub; NeoForge passes the side the
            // game actually runs on.
            mod.getConstructor(IEventBus.class, ModContainer.class, Dist.class).newInstance(modBus, CONTAINER, Dist.CLIENT);
            // Only the item and creative-tab registries get a RegisterEvent here, while NeoForge
            // posts one for every registry.
            modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
            modBus.post(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
            Class<?> jade = Class.forName(NEOFORGE_JADE);
            if (!jade.isAnnotationPresent(WailaPlugin.class)) throw new IllegalStateException("No @WailaPlugin");
            jadePlugins = List.of((IWailaPlugin) jade.getConstructor().newInstance());
        } else {
            throw new IllegalArgumentException("Unknown loader " + loader + " (fabric or neoforge)");
        }
        List<Consumer<ToolTypeRegistry>> harvestPlugins = new ArrayList<>();
        jadePlugins.forEach(plugin -> plugin.registerClient(harvestPlugins::add));
        harvestPlugins.forEach(plugin -> plugin.accept(HARVEST_TOOLS));
    }

    /** Runs one console line with the given permission level; gives the feedback or the error. */
    public static String run(String line, int permissionLevel) {
        StringBuilder feedback = new StringBuilder();
        CommandSourceStack source = new CommandSourceStack(permissionLevel, message -> feedback.append(message.getString()));
        try {
            COMMANDS.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            feedback.append(e.getMessage());
        }
        return feedback.toString();
    }

    public static void main(String[] args) throws Exception {
        String loader = args.length > 0 ? args[0] : "fabric";
        start(loader);
        System.out.println("Evleto loaded (" + loader + "); type commands, end with Ctrl-D");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            if (!line.isBlank()) System.out.println(run(line.strip(), 4));
        }
    }
}
