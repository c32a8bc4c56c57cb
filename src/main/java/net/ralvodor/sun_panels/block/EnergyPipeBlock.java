/*
 * Defines the energy pipe block: each instance carries one PipeTier, but all three tiers create
 * their block entity from the single ENERGY_PIPE_BE type, so anything that needs a pipe's tier
 * reads it from the block through tier().
 */
package net.ralvodor.sun_panels.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.ralvodor.sun_panels.registry.SPRegistries;

/** An energy pipe of one {@link PipeTier}. Its {@link EnergyPipeBlockEntity} joins the network; nothing ticks. */
public class EnergyPipeBlock extends Block implements EntityBlock {
    private final PipeTier tier;

    public EnergyPipeBlock(PipeTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public PipeTier tier() {
        return tier;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return SPRegistries.ENERGY_PIPE_BE.get().create(pos, state);
    }
}
