// Stand-in for Minecraft's Slot: where an inventory slot sits in a menu; holds only what is read.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class Slot {
    public final Inventory container;
    /** The index in the container. */
    public final int slot;
    public final int x;
    public final int y;

    public Slot(Inventory container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }
}
