package com.evleto.neoforge.compat;

import com.evleto.common.client.EvletoConfigScreen;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/** Factory expuesta via registerExtensionPoint; NeoForge llama createScreen al abrir Config. */
public class EvletoConfigScreenFactory implements IConfigScreenFactory {
    /**
     * Builds a new screen on each call, with the given parent as the screen to return to.
     */
    @Override
    public Screen createScreen(ModContainer modContainer, Screen parent) {
        return new EvletoConfigScreen(parent);
    }
}
