// Stand-in for Minecraft's InteractionResult: holds only what the mod calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS
}
