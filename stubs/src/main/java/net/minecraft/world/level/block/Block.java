// Stand-in for Minecraft's Block: holds only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each block has one fixed default state here, whereas Minecraft builds its states from a state
 * definition.
 */
public class Block extends BlockBehaviour {
    private final BlockState defaultBlockState = new BlockState(this);

    public Block(Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() {
        return defaultBlockState;
    }

    public Component getName() {
        return Component.translatable(descriptionId);
    }
}
