/*
 * Checks a panel's generation rules through the client menu. Output is recomputed only at sky
 * checks 20 ticks apart, and a block above gives SKY_BLOCKED while darkness gives SKY_DARK, both
 * with no output. The buffer never passes capacity, and neighbours are served in Direction order,
 * each passing on what it could not take.
 */
package net.ralvodor.sun_panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.ralvodor.sun_panels.block.SolarPanelBlockEntity;
import net.ralvodor.sun_panels.menu.SolarPanelMenu;
import net.ralvodor.sun_panels.registry.SPRegistries;
import standin.EnergyReceiverBlock;

class SolarPanelRulesTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private final TestWorld world = new TestWorld();

    @Test
    void outputHoldsBetweenSkyChecksAndChangesAtTheNext() {
        world.place(POS, SPRegistries.BASIC_SOLAR_PANEL.get());
        SolarPanelMenu menu = world.use(POS);
        int ticks = 0;
        // Ticks until the first sky check sets a nonzero output, at most 21 ticks, so the counts
        // below start right at a check.
        while (menu.output() == 0 && ticks <= 20) {
            world.tick(1);
            ticks++;
        }
        assertTrue(ticks <= 20, "first check within 20 ticks");

        world.level.setSkyDarken(5);
        // 19 ticks stay short of the next check, so the output is still full sun's 32; the 20th
        // tick brings brightness 10 and 17.
        world.tick(19);
        assertEquals(32, menu.output(), "unchanged until the next check");
        world.tick(1);
        assertEquals(17, menu.output(), "brightness 10 at the next check");
    }

    @Test
    void blockAboveGivesBlockedAndDarkSkyGivesDark() {
        BlockPos dark = new BlockPos(4, 64, 0);
        world.place(POS, SPRegistries.ELITE_SOLAR_PANEL.get());
        // The receiver above POS blocks that panel's sky; the panel at x = 4 is open but under
        // darkening 11.
        world.receiver(POS.above());
        world.place(dark, SPRegistries.ELITE_SOLAR_PANEL.get());
        world.level.setSkyDarken(11);
        world.tick(20);
        SolarPanelMenu blocked = world.use(POS);
        assertEquals(SolarPanelBlockEntity.SKY_BLOCKED, blocked.skyState());
        assertEquals(0, blocked.output());
        SolarPanelMenu night = world.use(dark);
        assertEquals(SolarPanelBlockEntity.SKY_DARK, night.skyState());
        assertEquals(0, night.output());
    }

    @Test
    void bufferStopsAtCapacity() {
        world.place(POS, SPRegistries.BASIC_SOLAR_PANEL.get());
        // 17 a tick at brightness 10 does not divide 4000: the last step would overshoot.
        world.level.setSkyDarken(5);
        // 20 ticks for the first check, then 4000 / 17 = 235 ticks reaching 3,995, plus 10 spare;
        // the next step to 4,012 must stop at 4,000.
        world.tick(20 + 4000 / 17 + 10);
        assertEquals(4000, world.use(POS).energy());
    }

    @Test
    void earlierSidesInDirectionOrderAreServedFirst() {
        world.place(POS, SPRegistries.BASIC_SOLAR_PANEL.get());
        EnergyReceiverBlock.Entity east = world.receiver(POS.relative(Direction.EAST));
        EnergyReceiverBlock.Entity north = world.receiver(POS.relative(Direction.NORTH));
        // Over 40 ticks NORTH, checked before EAST, takes every 32 made.
        world.tick(40);
        assertEquals(0, east.energy.getAmountAsLong(), "NORTH comes before EAST and takes all");

        // 10 short of the receiver's limit: NORTH takes 10 and EAST the remaining 22 of the next
        // tick's 32.
        north.energy.set(100_000 - 10);
        world.tick(1);
        assertEquals(100_000, north.energy.getAmountAsLong());
        assertEquals(32 - 10, east.energy.getAmountAsLong(), "EAST gets what NORTH could not take");
    }
}
