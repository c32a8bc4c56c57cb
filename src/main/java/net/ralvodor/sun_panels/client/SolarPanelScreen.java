package net.ralvodor.sun_panels.client;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.ralvodor.sun_panels.block.SolarPanelBlockEntity;
import net.ralvodor.sun_panels.menu.SolarPanelMenu;

/** Dark tech GUI for the solar panel, with the player grid and hotbar below the readouts. */
public class SolarPanelScreen extends AbstractContainerScreen<SolarPanelMenu> {
    /**
     * The slot wells below assume this height: the grid starts at 83 and the hotbar row ends at
     * 159.
     */
    private static final int IMAGE_W = 176;
    private static final int IMAGE_H = 166;

    private static final int PANEL_BG = 0xFF0A0A0E;
    private static final int PANEL_EDGE = 0xFF1C1C26;
    private static final int TITLE_BG = 0xFF101016;
    private static final int CARD_BG = 0xFF12121A;
    private static final int TRACK_BG = 0xFF000000;
    private static final int SLOT_BG = 0xFF08080B;
    private static final int SLOT_EDGE = 0xFF2A2A36;

    private static final int NEON_CYAN = 0xFF00FFFF;   // energy, brand accent
    private static final int CYAN_DIM = 0xFF0B7A7A;
    private static final int NEON_ORANGE = 0xFFFF9F1C; // power actually flowing
    private static final int NEON_RED = 0xFFFF3B3B;    // fault / warning (blocked sky)
    private static final int TEXT_GRAY = 0xFF7A7A88;

    // Energy bar geometry, shared by the track drawing and the tooltip hit test.
    private static final int BAR_X = 10;
    private static final int BAR_Y = 22;
    private static final int BAR_W = 14;
    private static final int BAR_H = 54;

    /** Translation keys in tier order, indexed by the synced tier ordinal. */
    private static final String[] TIER_KEYS = {
        "block.sun_panels.basic_solar_panel",
        "block.sun_panels.advanced_solar_panel",
        "block.sun_panels.elite_solar_panel",
    };

    public SolarPanelScreen(SolarPanelMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, IMAGE_W, IMAGE_H);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        int x = getLeftPos();
        int y = getTopPos();

        // Page, frame, title block.
        g.fill(x, y, x + IMAGE_W, y + IMAGE_H, PANEL_BG);
        frame(g, x, y, x + IMAGE_W, y + IMAGE_H, PANEL_EDGE);
        g.fill(x + 1, y + 1, x + IMAGE_W - 1, y + 15, TITLE_BG);
        g.fill(x + 1, y + 15, x + IMAGE_W - 1, y + 16, CYAN_DIM);
        // The synced ordinal is clamped into TIER_KEYS, so an out-of-range value shows the nearest
        // tier instead of throwing.
        int tierIndex = Math.max(0, Math.min(TIER_KEYS.length - 1, menu.tierIndex()));
        text(g, Component.translatable(TIER_KEYS[tierIndex]), x + 8, y + 4, NEON_CYAN);

        drawEnergyBar(g, x, y, mouseX, mouseY);
        drawStatusCard(g, x, y);

        // Slot wells at vanilla positions, grid and hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Slots sit 18px apart from (8, 84). Wells are drawn one pixel up and left, so
                // each 16px item sits inside an 18px frame.
                slotWell(g, x + 7 + col * 18, y + 84 - 1 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar sits 58px below the grid top: 3 rows of 18 plus a 4px gap.
            slotWell(g, x + 7 + col * 18, y + 84 - 1 + 58);
        }
    }

    /** Vertical energy gauge with a hover tooltip. */
    private void drawEnergyBar(GuiGraphicsExtractor g, int x, int y, int mouseX, int mouseY) {
        int x0 = x + BAR_X;
        int y0 = y + BAR_Y;
        g.fill(x0, y0, x0 + BAR_W, y0 + BAR_H, TRACK_BG);
        frame(g, x0 - 1, y0 - 1, x0 + BAR_W + 1, y0 + BAR_H + 1, PANEL_EDGE);

        int capacity = menu.capacity();
        // Example: 2000 of 4000 fills 54*2000/4000 = 27px. The long product keeps energy values
        // above about 39.7 million from overflowing.
        int filled = capacity <= 0 ? 0 : (int) (BAR_H * (long) menu.energy() / capacity);
        if (filled > 0) {
            // The fill grows upward from the bottom edge of the track.
            g.fill(x0, y0 + BAR_H - filled, x0 + BAR_W, y0 + BAR_H, NEON_CYAN);
        }
        // Quarter ticks in the edge color turn the fill into a gauge.
        for (int tick = 1; tick < 4; tick++) {
            // Integer division puts the ticks at offsets 13, 27 and 40 of the 54px track.
            int ty = y0 + BAR_H * tick / 4;
            g.fill(x0, ty, x0 + 3, ty + 1, PANEL_EDGE);
        }

        // Same rectangle as the track, excluding the right and bottom edges.
        if (mouseX >= x0 && mouseX < x0 + BAR_W && mouseY >= y0 && mouseY < y0 + BAR_H) {
            g.setTooltipForNextFrame(font, List.of(Component.translatable(
                    "gui.sun_panels.energy_tooltip",
                    format(menu.energy()),
                    format(capacity))), Optional.empty(), mouseX, mouseY);
        }
    }

    /** Stored / output readout and sky status on a recessed, read-only card. */
    private void drawStatusCard(GuiGraphicsExtractor g, int x, int y) {
        int left = x + 32;
        int right = x + IMAGE_W - 8;
        int top = y + 21;
        g.fill(left, top, right, top + 56, CARD_BG);
        frame(g, left, top, right, top + 56, PANEL_EDGE);
        // Text width inside the card's 6px padding on each side.
        int inner = right - left - 12;
        int output = menu.output();
        int max = menu.maxOutput();

        // STORED: charge level in cyan.
        labelValue(g, Component.translatable("gui.sun_panels.stored"),
                Component.translatable("gui.sun_panels.rf", format(menu.energy())),
                left + 6, right - 6, top + 5, NEON_CYAN);

        // OUTPUT: flow readout plus gauge, orange while power is flowing.
        labelValue(g, Component.translatable("gui.sun_panels.output"),
                Component.translatable("gui.sun_panels.rf_t", format(output), format(max)),
                left + 6, right - 6, top + 16, output > 0 ? NEON_ORANGE : TEXT_GRAY);

        int barX0 = left + 6;
        int barX1 = right - 6;
        int barY = top + 28;
        g.fill(barX0, barY, barX1, barY + 3, TRACK_BG);
        // Example: the bar is 124px wide, so 17 of max 32 fills 124*17/32 = 65px.
        int filledPx = max <= 0 ? 0 : (int) ((barX1 - barX0) * (long) output / max);
        if (filledPx > 0) {
            g.fill(barX0, barY, barX0 + filledPx, barY + 3, NEON_ORANGE);
        }

        // Sky status; a blocked sky is shown in red with a hint below.
        Component status;
        int color;
        // Any value other than SUN or DARK falls to the blocked branch.
        switch (menu.skyState()) {
            case SolarPanelBlockEntity.SKY_SUN -> {
                status = Component.translatable("gui.sun_panels.sky.sun");
                color = NEON_CYAN;
            }
            case SolarPanelBlockEntity.SKY_DARK -> {
                status = Component.translatable("gui.sun_panels.sky.dark");
                color = TEXT_GRAY;
            }
            default -> {
                status = Component.translatable("gui.sun_panels.sky.blocked");
                color = NEON_RED;
            }
        }
        textFit(g, status, left + 6, top + 36, color, inner);
        if (menu.skyState() == SolarPanelBlockEntity.SKY_BLOCKED) {
            textFit(g, Component.translatable("gui.sun_panels.hint.blocked"), left + 6, top + 46, TEXT_GRAY, inner);
        }
    }

    /** The value sits right-aligned and the label left of it. A label too long gets shrunk instead of cropped or wrapped. */
    private void labelValue(GuiGraphicsExtractor g, Component label, Component value, int left, int right, int y, int valueColor) {
        int valueWidth = font.width(value);
        text(g, value, right - valueWidth, y, valueColor);
        // The label gets the space left of the value minus a 4px gap, but never less than 10px.
        textFit(g, label, left, y, TEXT_GRAY, Math.max(10, right - valueWidth - 4 - left));
    }

    /** Draws text, scaled down through the pose when wider than {@code maxWidth}. */
    private void textFit(GuiGraphicsExtractor g, Component text, int x, int y, int color, int maxWidth) {
        int width = font.width(text);
        if (width <= maxWidth) {
            text(g, text, x, y, color);
            return;
        }
        // Example: 150px of text into 100px scales by 0.667 and shifts down by about 1.3px,
        // keeping the smaller text near the middle of the normal line.
        float scale = maxWidth / (float) width;
        // The push/pop pair keeps the scale from affecting later draws.
        g.pose().pushMatrix();
        g.pose().translate(x, y + (1f - scale) * 4f);
        g.pose().scale(scale, scale);
        g.text(font, text, 0, 0, color, false);
        g.pose().popMatrix();
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // The title is drawn with the background; no default labels.
    }

    /** Explicit root, since "%,d" silently switches separators per locale. */
    private static String format(int value) {
        // Always comma-grouped, e.g. 64000 is shown as "64,000".
        return String.format(Locale.ROOT, "%,d", value);
    }

    private void text(GuiGraphicsExtractor g, Component text, int x, int y, int color) {
        g.text(font, text, x, y, color, false);
    }

    /** One-pixel rectangle outline. */
    private static void frame(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, int color) {
        // The outline lies inside the given rectangle. Side strips skip the rows the top and
        // bottom strips already cover.
        g.fill(x0, y0, x1, y0 + 1, color);
        g.fill(x0, y1 - 1, x1, y1, color);
        g.fill(x0, y0 + 1, x0 + 1, y1 - 1, color);
        g.fill(x1 - 1, y0 + 1, x1, y1 - 1, color);
    }

    /** 18x18 slot background with an outline. */
    private static void slotWell(GuiGraphicsExtractor g, int x, int y) {
        g.fill(x, y, x + 18, y + 18, SLOT_BG);
        frame(g, x, y, x + 18, y + 18, SLOT_EDGE);
    }
}
