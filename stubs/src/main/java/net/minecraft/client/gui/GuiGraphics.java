// Stand-in for Minecraft's GuiGraphics, the earlier GUI API: holds only what the mod calls.
package net.minecraft.client.gui;

import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

/** The earlier drawing calls, painted into the same frame as the current ones. */
public class GuiGraphics {
    private final GuiGraphicsExtractor target;
    private final PoseStack pose;

    public GuiGraphics(GuiGraphicsExtractor target) {
        this.target = target;
        this.pose = new PoseStack(target.pose());
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        target.fill(x0, y0, x1, y1, color);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        target.text(font, text, x, y, color, shadow);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        target.setTooltipForNextFrame(font, List.of(text), Optional.empty(), mouseX, mouseY);
    }
}
