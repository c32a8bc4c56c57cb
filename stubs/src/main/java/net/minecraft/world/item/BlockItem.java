// Stand-in for Minecraft's BlockItem: holds only what the mod's registration and the host call.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;

/** The item that places a block; it is named after that block. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) {
        this.block = block;
    }

    public Component getName() {
        return block.getName();
    }
}
