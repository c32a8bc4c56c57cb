// Stand-in for Minecraft's Inventory: the menus take it, but the stand-in's player carries no items, so it holds nothing.
package net.minecraft.world.entity.player;

public class Inventory {
}
