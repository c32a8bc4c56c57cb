// Stand-in for Minecraft's ValueOutput: holds only what the mod calls.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putInt(String key, int value);
}
