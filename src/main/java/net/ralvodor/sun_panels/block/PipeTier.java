/*
 * Three energy pipe tiers. Each has a serialized name and a transfer rate. CODEC reads and writes
 * a tier by that name.
 */
package net.ralvodor.sun_panels.block;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/** Energy pipe tiers. */
public enum PipeTier implements StringRepresentable {
    BASIC("basic", 100),
    ADVANCED("advanced", 500),
    ELITE("elite", 2000);

    public static final Codec<PipeTier> CODEC = StringRepresentable.fromEnum(PipeTier::values);

    private final String name;
    /**
     * Returned by transferRate(); a pipe block entity takes its tier from its block, falling back
     * to BASIC.
     */
    private final int transferRate;

    PipeTier(String name, int transferRate) {
        this.name = name;
        this.transferRate = transferRate;
    }

    public int transferRate() {
        return transferRate;
    }

    @Override
    public String getSerializedName() {
        // CODEC writes and accepts this string, so changing it changes the encoded form.
        return name;
    }
}
