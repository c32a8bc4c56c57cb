// Stand-in for Minecraft's StringRepresentable: holds only what the mod calls.
package net.minecraft.util;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public interface StringRepresentable {
    String getSerializedName();

    /** The stand-in writes no codec library, so the codec exists for the CODEC fields and does nothing. */
    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return new Codec<>() {
        };
    }
}
