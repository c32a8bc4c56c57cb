package net.ralvodor.sun_panels.block;

/** Pure solar-panel math, kept apart from live world lookups. */
public final class SolarMath {
    /** Sky brightness at or below which a panel produces nothing. */
    public static final int NIGHT_LEVEL = 4;
    public static final int MAX_LEVEL = 15;

    private SolarMath() {}

    /** Maps effective sky brightness linearly to panel output, at least 1 above {@link #NIGHT_LEVEL}. */
    public static int output(int maxGeneration, int effectiveSkyBrightness) {
        int level = Math.min(MAX_LEVEL, effectiveSkyBrightness);
        if (level <= NIGHT_LEVEL || maxGeneration <= 0) {
            return 0;
        }
        // Example: max 32 at brightness 10 gives 32*6/11 = 17.45, rounded to 17. Brightness 15 or
        // above gives the full 32. Max 1 at brightness 5 rounds to 0 and is raised to 1.
        return Math.max(1, Math.round((float) maxGeneration * (level - NIGHT_LEVEL) / (MAX_LEVEL - NIGHT_LEVEL)));
    }
}
