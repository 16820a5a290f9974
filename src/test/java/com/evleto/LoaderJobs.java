/*
 * Holds the tests that each loader subclass runs after starting the host for its loader in a
 * @BeforeAll, with the subclass saying how that loader opens the config screen. start writes a
 * partial config, boots the host, and keeps the file's text as it stood right after start, so one
 * test can check that the loaded config, with defaults filled in, was written back. All tests
 * share one static game state and one config file: the tests that read or change the config reset
 * it first with Evleto.setConfig, and several rewrite config/evleto.json, so no test may assume
 * the file still holds what start wrote.
 */
package com.evleto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evleto.common.Evleto;
import com.evleto.common.init.EvletoItems;
import com.evleto.common.item.GlasscutterItem;
import com.evleto.core.ConfigIo;
import com.evleto.core.EvletoConfig;

import com.google.gson.Gson;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import snownee.jade.api.harvest.SimpleToolTier;

/** The jobs each loader's start must make work; a subclass per loader, each in a fresh JVM. */
abstract class LoaderJobs {
    /**
     * Relative to the working directory; the tests read this file to see what the mod wrote, and
     * rewrite it to feed the mod new settings.
     */
    static final Path CONFIG = Path.of("config/evleto.json");
    /**
     * Captured once in start, because later tests overwrite CONFIG and JUnit fixes no order
     * between tests.
     */
    static String savedAtStart;

    /** Starts the loader over a config file that turns glowstone off and says nothing else. */
    static void start(String loader) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // Only glowstone is set, so finding seaLantern and repairWith in the saved text shows that
        // defaults were filled in and written back.
        Files.writeString(CONFIG, "{\"continuity\": {\"glowstone\": false}}");
        Host.start(loader);
        // Read at once, before any test has a chance to rewrite the file.
        savedAtStart = Files.readString(CONFIG);
    }

    /**
     * Each loader reaches the mod's screen factory its own way; the tests only need a screen built
     * over parent.
     */
    abstract Screen openConfigScreen(Screen parent);

    static Item item(String id) {
        // Takes a namespaced id such as "evleto:glasscutter"; a bare id such as "glass" parses
        // into the minecraft namespace.
        return BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
    }

    static BlockState block(String id) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)).defaultBlockState();
    }

    @Test
    void startRegistersItemsAndTabAndWritesTheLoadedConfig() {
        assertTrue(item("evleto:glasscutter") instanceof GlasscutterItem);
        assertSame(item("evleto:glasscutter"), EvletoItems.glasscutter());
        assertSame(item("evleto:glasscutter_head"), EvletoItems.glasscutterHead());
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.parse("evleto:evleto")) != null);
        // A plain Gson parse of the captured text; glowstone must still be false from the file
        // start wrote.
        EvletoConfig saved = new Gson().fromJson(savedAtStart, EvletoConfig.class);
        assertFalse(saved.continuity.glowstone);
        assertTrue(saved.continuity.seaLantern);
        // Checks the raw text, since a Gson parse fills a missing key with its default; only the
        // string proves repairWith was actually written.
        assertTrue(savedAtStart.contains("\"repairWith\": \"c:iron_ingots\""));
    }

    @Test
    void reloadNeedsGamemasterAndRereadsTheFile() throws Exception {
        // Reset so the in-memory state is known: the permission-0 run below must leave it
        // unchanged.
        Evleto.setConfig(new EvletoConfig());
        Files.writeString(CONFIG, "{\"continuity\": {\"seaLantern\": false}}");

        // Level 0 fails the reload command's requirement, so Host.run gives the dispatcher's error
        // text instead of the feedback and nothing is reread.
        assertNotEquals("Evleto config reloaded", Host.run("/evleto reload", 0));
        assertTrue(Evleto.config().continuity.seaLantern);

        // Level 2 passes; the reread file sets seaLantern false, and because it says nothing of
        // glowstone, glowstone comes back true even though start's file had it false.
        assertEquals("Evleto config reloaded", Host.run("/evleto reload", 2));
        assertFalse(Evleto.config().continuity.seaLantern);
        assertTrue(Evleto.config().continuity.glowstone);
    }

    @Test
    void configScreenTogglesSavesAndReturnsToItsParent() {
        Evleto.setConfig(new EvletoConfig());
        Minecraft mc = Minecraft.getInstance();
        Screen parent = new Screen(Component.literal("Mods")) {};
        // No client level, so saving must not ask for a chunk rebuild; geometryRebuilds is
        // expected to stay 0.
        mc.level = null;
        mc.gui.setScreen(openConfigScreen(parent));
        GuiGraphicsExtractor drawn = new GuiGraphicsExtractor();
        // Records each text drawn, in order: the title first, then one label per button.
        mc.gui.screen.extractRenderState(drawn, 0, 0, 0);
        assertEquals(List.of("Evleto Settings", "Connected textures: ON", "Glass: ON", "Glass panes: ON",
                "Tinted glass: ON", "Glowstone: ON", "Sea lantern: ON", "Clean glass: ON", "Done"), drawn.texts);

        // The renderables are the eight buttons in drawn order without the title, so index 1 is
        // Glass, 6 is Clean glass and 7 is Done.
        Button glass = mc.gui.screen.renderables().get(1);
        // Pressing changes the live config at once and relabels the button.
        glass.onPress();
        assertFalse(Evleto.config().continuity.vanillaGlass);
        assertEquals("Glass: OFF", glass.getMessage().getString());
        // Done saves the file and returns to the parent.
        mc.gui.screen.renderables().get(7).onPress();
        assertSame(parent, mc.gui.screen);
        assertFalse(ConfigIo.load(CONFIG).continuity.vanillaGlass);
        assertEquals(0, mc.levelRenderer.geometryRebuilds);

        // With a level loaded, leaving the screen after a change must rebuild the rendered
        // geometry exactly once.
        mc.level = new ClientLevel();
        // The config still has vanillaGlass off from above; only cleanGlass is toggled this time.
        mc.gui.setScreen(openConfigScreen(parent));
        mc.gui.screen.renderables().get(6).onPress();
        // Closing instead of pressing Done must also save and go back to the parent.
        mc.gui.screen.onClose();
        assertSame(parent, mc.gui.screen);
        assertFalse(ConfigIo.load(CONFIG).continuity.cleanGlass);
        assertEquals(1, mc.levelRenderer.geometryRebuilds);
    }

    @Test
    void glasscutterMinesGlassUntilBroken() {
        ItemStack stack = new ItemStack(EvletoItems.glasscutter());
        // 6 on glass blocks and on stained panes, and the default 1 on stone.
        assertEquals(6.0F, stack.getDestroySpeed(block("glass")));
        assertEquals(6.0F, stack.getDestroySpeed(block("red_stained_glass_pane")));
        assertEquals(1.0F, stack.getDestroySpeed(block("stone")));
        assertTrue(stack.isCorrectToolForDrops(block("glass")));
        assertFalse(stack.isCorrectToolForDrops(block("stone")));
        assertEquals(List.of("Glasscutter", "Repair with iron on an anvil"), texts(stack));

        // One damage short of 250 the bar still shows at least one unit of width.
        stack.setDamageValue(249);
        assertEquals(1, stack.getBarWidth());

        // At 250 the cutter counts as broken: no speed, no drops, an empty bar and an extra Broken
        // line in its tooltip.
        stack.setDamageValue(250);
        assertEquals(0.0F, stack.getDestroySpeed(block("glass")));
        assertFalse(stack.isCorrectToolForDrops(block("glass")));
        assertEquals(0, stack.getBarWidth());
        // Fetched as components, since the plain strings from texts carry no style.
        List<Component> lines = stack.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL);
        assertEquals(List.of("Glasscutter", "Broken", "Repair with iron on an anvil"), texts(stack));
        // The Broken line is red and the repair hint below it gray.
        assertEquals(ChatFormatting.RED, lines.get(1).getStyle());
        assertEquals(ChatFormatting.GRAY, lines.get(2).getStyle());
    }

    /**
     * Tooltip lines as plain strings, with their styles dropped.
     */
    static List<String> texts(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void creativeTabListsTheGlasscutterThenItsHead() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.parse("evleto:evleto"));
        assertEquals("Evleto", tab.getDisplayName().getString());
        assertSame(EvletoItems.glasscutter(), tab.getIconItem().getItem());
        // Display items come in insertion order: the glasscutter first, then its head.
        assertEquals(List.of(EvletoItems.glasscutter(), EvletoItems.glasscutterHead()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void jadeKnowsTheGlasscutterToolType() {
        // Filled when the host ran the Jade plugins' harvest callbacks during start; the
        // glasscutter tool type must have exactly one tier.
        List<SimpleToolTier> tiers = Host.HARVEST_TOOLS.types().get(Identifier.parse("evleto:glasscutter")).tiers();
        assertEquals(1, tiers.size());
        assertSame(EvletoItems.glasscutter(), tiers.get(0).icon().getItem());
        // The tier's test accepts the finished cutter but not the separate head item.
        assertTrue(tiers.get(0).effectiveTool().test(new ItemStack(EvletoItems.glasscutter())));
        assertFalse(tiers.get(0).effectiveTool().test(new ItemStack(EvletoItems.glasscutterHead())));
    }
}
