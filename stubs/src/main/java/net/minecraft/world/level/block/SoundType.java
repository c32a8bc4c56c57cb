// Stand-in for Minecraft's SoundType: holds only the constant the mod names; nothing plays here.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType METAL = new SoundType();

    private SoundType() {
    }
}
