/*
 * Draws the solar panel's container screen from flat colour fills and text rather than a texture,
 * reading energy, capacity, output, tier and sky state from the menu on every frame. renderBg
 * paints everything: the panel, a header naming the tier, a vertical energy bar, a status card,
 * and the empty wells for the player inventory and hotbar. render adds an energy tooltip while the
 * mouse is over the bar and otherwise falls back to the normal slot tooltip. Shared helpers draw
 * one-pixel borders, right-aligned label/value rows and text shrunk to fit a width.
 */
package net.ralvodor.sun_panels.client.gui;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.ralvodor.sun_panels.block.SolarPanelBlockEntity;
import net.ralvodor.sun_panels.menu.SolarPanelMenu;

public class SolarPanelScreen extends AbstractContainerScreen<SolarPanelMenu> {

    private static final int IMAGE_W = 176;
    private static final int IMAGE_H = 166;

    private static final int PANEL_BG = 0xFF0A0A0E;
    private static final int PANEL_EDGE = 0xFF1C1C26;
    private static final int TITLE_BG = 0xFF101016;
    private static final int CARD_BG = 0xFF12121A;
    private static final int TRACK_BG = 0xFF000000;
    private static final int SLOT_BG = 0xFF08080B;
    private static final int SLOT_EDGE = 0xFF2A2A36;
    private static final int NEON_CYAN = 0xFF00FFFF;
    private static final int CYAN_DIM = 0xFF0B7A7A;
    private static final int NEON_ORANGE = 0xFFFF9F1C;
    private static final int NEON_RED = 0xFFFF3B3B;
    private static final int TEXT_GRAY = 0xFF7A7A88;

    // Energy bar well in the left gap.
    private static final int BAR_X = 10;
    private static final int BAR_Y = 22;
    private static final int BAR_W = 14;
    private static final int BAR_H = 54;

    private static final String[] TIER_KEYS = {
            "block.sun_panels.basic_solar_panel",
            "block.sun_panels.advanced_solar_panel",
            "block.sun_panels.elite_solar_panel",
    };

    public SolarPanelScreen(SolarPanelMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The base class centres the screen from imageWidth and imageHeight when it computes
        // leftPos and topPos, so these must be set here in the constructor.
        this.imageWidth = IMAGE_W;
        this.imageHeight = IMAGE_H;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int x0 = this.leftPos + BAR_X;
        int y0 = this.topPos + BAR_Y;
        // The hover test is half-open, inclusive at x0 and y0 and exclusive at the far edges,
        // matching the pixels that fill covers for the bar.
        if (mouseX >= x0 && mouseX < x0 + BAR_W && mouseY >= y0 && mouseY < y0 + BAR_H) {
            g.renderTooltip(this.font,
                    Component.translatable("gui.sun_panels.energy_tooltip",
                            format(this.menu.energy()), format(this.menu.capacity())),
                    mouseX, mouseY);
        } else {
            // Only one tooltip is drawn per frame, so slot tooltips are suppressed while the
            // energy tooltip shows.
            this.renderTooltip(g, mouseX, mouseY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;

        g.fill(x, y, x + IMAGE_W, y + IMAGE_H, PANEL_BG);
        frame(g, x, y, x + IMAGE_W, y + IMAGE_H, PANEL_EDGE);

        // Header
        g.fill(x + 1, y + 1, x + IMAGE_W - 1, y + 15, TITLE_BG);
        g.fill(x + 1, y + 15, x + IMAGE_W - 1, y + 16, CYAN_DIM);
        // Clamps the menu's tier index into 0..2 so the array lookup cannot go out of bounds; 5
        // becomes 2 and -1 becomes 0.
        int tier = Math.max(0, Math.min(TIER_KEYS.length - 1, this.menu.tierIndex()));
        text(g, Component.translatable(TIER_KEYS[tier]), x + 8, y + 4, NEON_CYAN);

        drawEnergyBar(g, x, y);
        drawStatusCard(g, x, y);

        // Inventory + hotbar wells
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Wells are 18 pixels apart, so each row starts at y+83 and its one-pixel frame
                // surrounds a 16-pixel interior beginning at y+84.
                slotWell(g, x + 7 + col * 18, y + 84 - 1 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar row starts at y+141, four pixels below the end of the third inventory row
            // at y+137.
            slotWell(g, x + 7 + col * 18, y + 84 - 1 + 58);
        }
    }

    private void drawEnergyBar(GuiGraphics g, int x, int y) {
        int x0 = x + BAR_X;
        int y0 = y + BAR_Y;
        g.fill(x0, y0, x0 + BAR_W, y0 + BAR_H, TRACK_BG);
        // The frame sits one pixel outside the track, so the fill area keeps its full BAR_W by
        // BAR_H size.
        frame(g, x0 - 1, y0 - 1, x0 + BAR_W + 1, y0 + BAR_H + 1, PANEL_EDGE);
        int capacity = this.menu.capacity();
        // Multiplying as long avoids int overflow for large energy values, and a capacity of zero
        // or less gives an empty bar instead of a division by zero; 500 of 1000 gives 27 of 54
        // pixels.
        int filled = capacity <= 0 ? 0 : (int) ((long) BAR_H * this.menu.energy() / capacity);
        if (filled > 0) {
            // The fill grows upward from the bottom edge of the track.
            g.fill(x0, y0 + BAR_H - filled, x0 + BAR_W, y0 + BAR_H, NEON_CYAN);
        }
        // faint quarter marks
        for (int i = 1; i < 4; i++) {
            // Integer division places the marks 13, 27 and 40 pixels down the 54-pixel track.
            int ty = y0 + BAR_H * i / 4;
            g.fill(x0, ty, x0 + 3, ty + 1, PANEL_EDGE);
        }
    }

    private void drawStatusCard(GuiGraphics g, int x, int y) {
        int left = x + 32;
        int right = x + IMAGE_W - 8;
        int top = y + 21;
        // The card runs from y+21 to y+77 and from x+32 to x+168.
        g.fill(left, top, right, top + 56, CARD_BG);
        frame(g, left, top, right, top + 56, PANEL_EDGE);
        // Inner width is the card width less six pixels of padding on each side: 136 - 12 = 124.
        int inner = right - left - 12;

        int output = this.menu.output();
        int maxOutput = this.menu.maxOutput();

        labelValue(g, Component.translatable("gui.sun_panels.stored"),
                Component.translatable("gui.sun_panels.rf", format(this.menu.energy())),
                left + 6, right - 6, top + 5, NEON_CYAN);
        labelValue(g, Component.translatable("gui.sun_panels.output"),
                Component.translatable("gui.sun_panels.rf_t", format(output), format(maxOutput)),
                left + 6, right - 6, top + 16, output > 0 ? NEON_ORANGE : TEXT_GRAY);

        // Generation output bar (fills proportional to max output rate).
        int barX0 = left + 6;
        int barX1 = right - 6;
        int barY = top + 28;
        g.fill(barX0, barY, barX1, barY + 3, TRACK_BG);
        // Uses the same long-based scaling as the energy bar across the 124-pixel track; an output
        // of 30 against a maximum of 120 fills 31 pixels.
        int filled = maxOutput <= 0 ? 0 : (int) ((long) (barX1 - barX0) * output / maxOutput);
        if (filled > 0) {
            g.fill(barX0, barY, barX0 + filled, barY + 3, NEON_ORANGE);
        }

        Component status;
        int color;
        // Every value other than DARK and SUN, SKY_BLOCKED included, falls to blocked.
        switch (this.menu.skyState()) {
            case SolarPanelBlockEntity.SKY_DARK -> {
                status = Component.translatable("gui.sun_panels.sky.dark");
                color = TEXT_GRAY;
            }
            case SolarPanelBlockEntity.SKY_SUN -> {
                status = Component.translatable("gui.sun_panels.sky.sun");
                color = NEON_CYAN;
            }
            default -> {
                status = Component.translatable("gui.sun_panels.sky.blocked");
                color = NEON_RED;
            }
        }
        textFit(g, status, left + 6, top + 36, color, inner);

        // Only SKY_BLOCKED gets the hint. Any other unrecognised state still shows as blocked, but
        // without the hint.
        if (this.menu.skyState() == SolarPanelBlockEntity.SKY_BLOCKED) {
            textFit(g, Component.translatable("gui.sun_panels.hint.blocked"),
                    left + 6, top + 46, TEXT_GRAY, inner);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Inline labels drawn in renderBg.
    }

    // ---------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------

    /** Label on the left, scaled to fit; value right-aligned at {@code right}. */
    private void labelValue(GuiGraphics g, Component label, Component value, int left, int right,
                            int y, int valueColor) {
        // The value is measured and drawn first, so the label gets only the space left of it,
        // minus a four-pixel gap and never below 10; a value 60 wide in a 124-pixel row leaves the
        // label 60.
        int vw = this.font.width(value);
        text(g, value, right - vw, y, valueColor);
        textFit(g, label, left, y, TEXT_GRAY, Math.max(10, (right - vw - 4) - left));
    }

    /** Draws text scaled down if it is wider than {@code maxWidth}. */
    private void textFit(GuiGraphics g, Component text, int x, int y, int color, int maxWidth) {
        int width = this.font.width(text);
        if (width <= maxWidth) {
            text(g, text, x, y, color);
            return;
        }
        // The ratio is below 1 here; a 150-pixel label in 124 pixels scales to about 0.83.
        float scale = (float) maxWidth / width;
        // Push and pop keep the translate and scale from affecting anything drawn after this
        // label.
        g.pose().pushPose();
        // Moves the text down by half the height it loses, taking a line as 8 pixels tall, so
        // shrunk text stays centred on its row; a scale of 0.5 shifts it 2 pixels.
        g.pose().translate(x, y + (1f - scale) * 4f, 0f);
        g.pose().scale(scale, scale, 1f);
        g.drawString(this.font, text, 0, 0, color, false);
        g.pose().popPose();
    }

    private static String format(int value) {
        // Locale.ROOT keeps the grouping separator a comma whatever the player's locale, so
        // 1234567 shows as 1,234,567.
        return String.format(Locale.ROOT, "%,d", value);
    }

    private void text(GuiGraphics g, Component text, int x, int y, int color) {
        g.drawString(this.font, text, x, y, color, false);
    }

    private static void frame(GuiGraphics g, int x0, int y0, int x1, int y1, int color) {
        // Draws a one-pixel border just inside the rectangle; the side strips leave out the top
        // and bottom rows so the corners are not painted twice.
        g.fill(x0, y0, x1, y0 + 1, color);
        g.fill(x0, y1 - 1, x1, y1, color);
        g.fill(x0, y0 + 1, x0 + 1, y1 - 1, color);
        g.fill(x1 - 1, y0 + 1, x1, y1 - 1, color);
    }

    /** An 18x18 item well with its top-left corner at (x, y). */
    private static void slotWell(GuiGraphics g, int x, int y) {
        g.fill(x, y, x + 18, y + 18, SLOT_BG);
        frame(g, x, y, x + 18, y + 18, SLOT_EDGE);
    }
}
