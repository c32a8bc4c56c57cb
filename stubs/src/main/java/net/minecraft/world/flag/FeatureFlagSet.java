// Stand-in for Minecraft's FeatureFlagSet: the stand-in has one feature set, so it holds nothing.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    FeatureFlagSet() {
    }
}
