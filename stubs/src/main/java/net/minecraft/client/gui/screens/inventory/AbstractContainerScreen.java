// Stand-in for Minecraft's AbstractContainerScreen, current and earlier GUI API: holds only what the mod and the host call.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * A menu's screen. A screen overrides the calls of one API, current (extract*) or earlier
 * (render*); the others keep these empty defaults, so one frame runs both.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final T menu;
    protected final Component title;
    protected final Font font = new Font();
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected int width;
    protected int height;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        this.menu = menu;
        this.title = title;
    }

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        this(menu, inventory, title);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /** Host call: the window is width x height GUI pixels; the image is centred in it. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.leftPos = (width - imageWidth) / 2;
        this.topPos = (height - imageHeight) / 2;
    }

    public int getLeftPos() {
        return leftPos;
    }

    public int getTopPos() {
        return topPos;
    }

    /** Host call: draws one frame with the mouse at (mouseX, mouseY), its tooltip last. */
    public void drawFrame(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        extractBackground(graphics, mouseX, mouseY, 0F);
        graphics.pose().pushMatrix();
        graphics.pose().translate(leftPos, topPos);
        extractLabels(graphics, mouseX, mouseY);
        graphics.pose().popMatrix();
        render(new GuiGraphics(graphics), mouseX, mouseY, 0F);
        graphics.renderDeferredTooltip();
    }

    /** Dims the world behind the menu. */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xC0101018);
    }

    /** Labels, drawn relative to the image's top left; both screens draw their own. */
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBg(graphics, partialTick, mouseX, mouseY);
        graphics.pose().pushPose();
        graphics.pose().translate(leftPos, topPos, 0F);
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popPose();
    }

    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    /** The hovered slot's item tooltip; no slot holds an item in the stand-in, so there is none. */
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
    }
}
