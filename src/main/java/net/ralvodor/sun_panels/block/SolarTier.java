/*
 * Three solar panel tiers. Each has a serialized name, a peak per-tick generation and an energy
 * buffer capacity. CODEC encodes a tier by its name.
 */
package net.ralvodor.sun_panels.block;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/** Solar panel tiers. */
public enum SolarTier implements StringRepresentable {
    /**
     * Keep this order: the panel menu syncs ordinal(), and the screen picks the tier's title key
     * by that index.
     */
    BASIC("basic", 32, 4000),
    ADVANCED("advanced", 128, 16000),
    ELITE("elite", 512, 64000);

    public static final Codec<SolarTier> CODEC = StringRepresentable.fromEnum(SolarTier::values);

    private final String name;
    /** Peak generation per tick, reached at full effective sky brightness. */
    private final int generation;
    /**
     * Energy buffer size; BASIC's 4000 fills in 125 ticks at its full output of 32.
     */
    private final int capacity;

    SolarTier(String name, int generation, int capacity) {
        this.name = name;
        this.generation = generation;
        this.capacity = capacity;
    }

    public int generation() {
        return generation;
    }

    public int capacity() {
        return capacity;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
