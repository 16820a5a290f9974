// Stand-in for NeoForge's IConfigScreenFactory: the extension point behind a mod's Config button.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public interface IConfigScreenFactory {
    Screen createScreen(ModContainer modContainer, Screen parent);
}
