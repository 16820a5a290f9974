// Stand-in for Minecraft's GuiGraphicsExtractor: keeps the texts drawn, in order. Colours are ARGB,
// so a text whose alpha is zero is not drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();

    public void centeredText(Minecraft.Font font, Component text, int x, int y, int color) {
        if (color >>> 24 != 0) texts.add(text.getString());
    }
}
