// Stand-in for Minecraft's ResourceKey: only registry keys, which the mod names.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
}
