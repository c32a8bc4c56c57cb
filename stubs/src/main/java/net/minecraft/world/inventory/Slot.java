// Stand-in for Minecraft's Slot: holds only what the mod, the example and the tests read.
package net.minecraft.world.inventory;

/** Where a slot sits in a menu. The stand-in's inventory holds no items, so that is all a slot carries. */
public class Slot {
    public final int x;
    public final int y;

    public Slot(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
