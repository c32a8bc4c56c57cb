// Stand-in for Minecraft's GuiGraphicsExtractor: paints one GUI frame into an image; holds only what the mod and the host call.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.joml.Matrix3x2fStack;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    /** Monospaced at 10 pt advances about 6 px a character, the width Font reports. */
    private static final java.awt.Font GLYPHS = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private static final int LINE_HEIGHT = 9;

    private final BufferedImage image;
    private final Graphics2D graphics;
    private final int guiScale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> strings = new ArrayList<>();
    private List<Component> tooltip = List.of();
    private int tooltipX;
    private int tooltipY;

    /** A frame of width x height GUI pixels, each drawn as guiScale x guiScale image pixels. */
    public GuiGraphicsExtractor(int width, int height, int guiScale) {
        this.image = new BufferedImage(width * guiScale, height * guiScale, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        this.graphics.setFont(GLYPHS);
        this.guiScale = guiScale;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /** Fills the rectangle from (x0, y0) to (x1, y1), right and bottom edges excluded, in an ARGB colour. */
    public void fill(int x0, int y0, int x1, int y1, int color) {
        applyPose();
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /** Draws text with its top left at (x, y) under the current pose. */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        strings.add(string);
        applyPose();
        if (shadow) {
            // A quarter of the colour's brightness, one pixel down and right.
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            graphics.drawString(string, x + 1, y + LINE_HEIGHT);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(string, x, y + LINE_HEIGHT - 1);
    }

    /** The tooltip drawn over everything else at the end of this frame. */
    public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<?> image, int x, int y) {
        this.tooltip = lines;
        this.tooltipX = x;
        this.tooltipY = y;
    }

    /** Host call at the end of a frame: the tooltip's lines, last, beside the mouse. */
    public void renderDeferredTooltip() {
        if (tooltip.isEmpty()) {
            return;
        }
        Font font = new Font();
        int width = tooltip.stream().mapToInt(font::width).max().orElse(0);
        int x = tooltipX + 12;
        int y = tooltipY - 12;
        pose.pushMatrix();
        pose.identity();
        fill(x - 3, y - 3, x + width + 3, y + tooltip.size() * (LINE_HEIGHT + 1) + 2, 0xF0100010);
        for (Component line : tooltip) {
            text(font, line, x, y, 0xFFFFFFFF, true);
            y += LINE_HEIGHT + 1;
        }
        pose.popMatrix();
        tooltip = List.of();
    }

    /** Host call: every string drawn so far, in drawing order. */
    public List<String> strings() {
        return List.copyOf(strings);
    }

    /** Host call: the ARGB colour at a GUI pixel. */
    public int getPixel(int x, int y) {
        return image.getRGB(x * guiScale, y * guiScale);
    }

    /** Host call: writes the frame as a PNG. */
    public void writePng(Path path) throws IOException {
        ImageIO.write(image, "png", path.toFile());
    }

    private void applyPose() {
        // JOML maps x' = m00 x + m10 y + m20 and y' = m01 x + m11 y + m21; AWT takes the same six in that order.
        graphics.setTransform(new AffineTransform(guiScale * pose.m00(), guiScale * pose.m01(), guiScale * pose.m10(),
                guiScale * pose.m11(), guiScale * pose.m20(), guiScale * pose.m21()));
    }
}
