/*
 * Declares the middle pipe tier: the block hands its fixed per-tick rate to the shared pipe block
 * constructor and creates an advanced pipe block entity for each position.
 */
package net.ralvodor.sun_panels.block.pipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.ralvodor.sun_panels.block.entity.pipe.AdvancedEnergyPipeBlockEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdvancedEnergyPipeBlock extends BaseEnergyPipeBlock {
    /**
     * Five times the basic rate of 100 and a quarter of the elite 2000.
     */
    public static final int ADVANCED_TRANSFER_RATE = 500;

    public AdvancedEnergyPipeBlock(BlockBehaviour.Properties properties) {
        super(properties, ADVANCED_TRANSFER_RATE);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new AdvancedEnergyPipeBlockEntity(pos, state);
    }
}
