// Stand-in for Minecraft's MapColor: holds only the constants the mod names; nothing draws maps here.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor METAL = new MapColor();
    public static final MapColor COLOR_LIGHT_GRAY = new MapColor();
    public static final MapColor COLOR_BLUE = new MapColor();
    public static final MapColor COLOR_PURPLE = new MapColor();

    private MapColor() {
    }
}
