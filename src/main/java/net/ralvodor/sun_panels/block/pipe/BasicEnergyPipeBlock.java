/*
 * Declares the lowest pipe tier: the block passes its per-tick rate to the shared pipe block
 * constructor and creates a basic pipe block entity for each position.
 */
package net.ralvodor.sun_panels.block.pipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.ralvodor.sun_panels.block.entity.pipe.BasicEnergyPipeBlockEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BasicEnergyPipeBlock extends BaseEnergyPipeBlock {
    /**
     * Smallest of the three tier rates, below advanced 500 and elite 2000.
     */
    public static final int BASIC_TRANSFER_RATE = 100;

    public BasicEnergyPipeBlock(BlockBehaviour.Properties properties) {
        super(properties, BASIC_TRANSFER_RATE);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new BasicEnergyPipeBlockEntity(pos, state);
    }
}
