/*
 * Declares the highest pipe tier: the block passes its per-tick rate to the shared pipe block
 * constructor and creates an elite pipe block entity for each position.
 */
package net.ralvodor.sun_panels.block.pipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.ralvodor.sun_panels.block.entity.pipe.EliteEnergyPipeBlockEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EliteEnergyPipeBlock extends BaseEnergyPipeBlock {
    /**
     * Largest tier rate, four times advanced 500 and twenty times basic 100.
     */
    public static final int ELITE_TRANSFER_RATE = 2000;

    public EliteEnergyPipeBlock(BlockBehaviour.Properties properties) {
        super(properties, ELITE_TRANSFER_RATE);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new EliteEnergyPipeBlockEntity(pos, state);
    }
}
