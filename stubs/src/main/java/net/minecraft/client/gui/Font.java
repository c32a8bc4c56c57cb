// Stand-in for Minecraft's Font: holds only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** A fixed-width font: 6 px a character, as the frame's glyphs are drawn. */
public class Font {
    private static final int CHAR_WIDTH = 6;

    public int width(Component text) {
        return CHAR_WIDTH * text.getString().length();
    }
}
