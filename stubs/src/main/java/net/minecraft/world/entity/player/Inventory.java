// Stand-in for Minecraft's Inventory: the player's 36 slots hold no items here; holds only what is called.
package net.minecraft.world.entity.player;

public class Inventory {
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }
}
