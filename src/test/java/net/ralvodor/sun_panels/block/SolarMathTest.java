/*
 * Pins SolarMath.output's brightness curve with fixed cases: nothing at or below the night level,
 * the full maximum from 15 up, nearest rounding in between, and a floor of 1.
 */
package net.ralvodor.sun_panels.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SolarMathTest {
    @Test
    void outputFollowsBrightnessAboveTheNightLevel() {
        assertEquals(0, SolarMath.output(32, SolarMath.NIGHT_LEVEL), "at the night level");
        assertEquals(0, SolarMath.output(32, 0), "below it");
        assertEquals(32, SolarMath.output(32, 15));
        assertEquals(32, SolarMath.output(32, 20), "above 15 counts as 15");
        // These two land on either side of a half, so truncation would fail the second.
        assertEquals(17, SolarMath.output(32, 10), "32 * 6 / 11 = 17.45 rounds down");
        assertEquals(15, SolarMath.output(32, 9), "32 * 5 / 11 = 14.55 rounds up");
        assertEquals(1, SolarMath.output(1, 5), "1 / 11 is raised to the minimum of 1");
        assertEquals(0, SolarMath.output(0, 15), "a max of 0");
    }
}
