// Stand-in for Minecraft's Item: every item the mod registers is a BlockItem, so this holds nothing.
package net.minecraft.world.item;

public class Item {
}
