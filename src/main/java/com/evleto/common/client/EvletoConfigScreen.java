/*
 * Builds a settings screen with one button for each boolean continuity flag on the live config,
 * plus a Done button. Each press flips its flag through a getter/setter pair and then relabels the
 * button from the new value. Closing the screen saves through EvletoConfigScreenHost, asks the
 * level renderer to rebuild compiled geometry when a level is loaded, and returns to the screen
 * that opened this one.
 */
package com.evleto.common.client;

import com.evleto.common.Evleto;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Simple config screen using Mojang mappings.
 *
 * Each category toggles continuity.<Category> flag on the live config.
 * Save on close through {@link EvletoConfigScreenHost}.
 */
public class EvletoConfigScreen extends Screen {

    /**
     * ROW is the button height plus a 4-pixel gap, so toggle buttons stack 24 pixels apart.
     */
    private static final int BUTTON_W = 250;
    private static final int BUTTON_H = 20;
    private static final int ROW = 24;

    private final Screen parent;

    public EvletoConfigScreen(Screen parent) {
        super(Component.translatable("evleto.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Centres the 250-wide column. On an 854-wide screen, x = (854 - 250) / 2 = 302. y starts
        // at 56, below the title drawn at y = 24.
        int x = (width - BUTTON_W) / 2;
        int y = 56;

        // Buttons are added in TOGGLES order, so the array order is the on-screen order. Seven
        // toggles span y = 56 to 200.
        for (ToggleDef def : TOGGLES) {
            addRenderableWidget(Button.builder(def.label(), b -> {
                // The flag is flipped before relabelling, so the label shows the value that is now
                // stored.
                def.toggle();
                b.setMessage(def.label());
            }).bounds(x, y, BUTTON_W, BUTTON_H).build());
            y += ROW;
        }

        // An extra 8-pixel gap sets Done apart from the toggles. With seven toggles, Done lands at
        // y = 56 + 7 * 24 + 8 = 232.
        y += 8;
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(x, y, BUTTON_W, BUTTON_H).build());
    }

    /**
     * Both the Done button and any other close path come through here, so the config is saved
     * before the renderer rebuild and the screen change.
     */
    @Override
    public void onClose() {
        // Save to disk on every close.
        EvletoConfigScreenHost.save();
        // Rebuild compiled chunk geometry so the new settings take effect.
        if (minecraft != null && minecraft.levelRenderer != null && minecraft.level != null) {
            // Only runs with a loaded level, because the rebuild needs the level, the options, the
            // camera and the block colours.
            minecraft.levelRenderer.invalidateCompiledGeometry(
                    minecraft.level, minecraft.options,
                    minecraft.gameRenderer.mainCamera(),
                    minecraft.getBlockColors());
        }
        if (minecraft != null) {
            minecraft.gui.setScreen(parent);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The title is drawn centred at y = 24, and the widgets are then drawn by the superclass.
        guiGraphics.centeredText(font, title, width / 2, 24, 0xFFFFFFFF);
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }

    // === toggle definitions ==============================================

    private static final ToggleDef[] TOGGLES = {
            def("evleto.config.continuity_enabled",
                    () -> Evleto.config().continuity.enabled,
                    v -> Evleto.config().continuity.enabled = v),
            def("evleto.config.vanilla_glass",
                    () -> Evleto.config().continuity.vanillaGlass,
                    v -> Evleto.config().continuity.vanillaGlass = v),
            def("evleto.config.glass_panes",
                    () -> Evleto.config().continuity.glassPanes,
                    v -> Evleto.config().continuity.glassPanes = v),
            def("evleto.config.tinted_glass",
                    () -> Evleto.config().continuity.tintedGlass,
                    v -> Evleto.config().continuity.tintedGlass = v),
            def("evleto.config.glowstone",
                    () -> Evleto.config().continuity.glowstone,
                    v -> Evleto.config().continuity.glowstone = v),
            def("evleto.config.sea_lantern",
                    () -> Evleto.config().continuity.seaLantern,
                    v -> Evleto.config().continuity.seaLantern = v),
            def("evleto.config.clean_glass",
                    () -> Evleto.config().continuity.cleanGlass,
                    v -> Evleto.config().continuity.cleanGlass = v),
    };

    /**
     * Getter and setter close over Evleto.config() at call time, so a config swapped via
     * setConfig is picked up without rebuilding TOGGLES.
     */
    private static ToggleDef def(
            String key, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        // The label is built fresh on each call from the current getter value: the translated key,
        // then ": ", then the ON or OFF option text.
        return new ToggleDef() {
            @Override public Component label() {
                boolean on = getter.get();
                Component state = on ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF;
                return Component.translatable(key).append(": ").append(state);
            }
            // Reads the current value and writes its negation, so each press flips the flag once.
            @Override public void toggle() { setter.accept(!getter.get()); }
        };
    }

    private interface ToggleDef {
        Component label();
        void toggle();
    }
}
