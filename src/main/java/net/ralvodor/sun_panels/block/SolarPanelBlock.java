package net.ralvodor.sun_panels.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.ralvodor.sun_panels.registry.SPRegistries;

/** A solar panel of one {@link SolarTier}. Its {@link SolarPanelBlockEntity} makes and pushes the energy. */
public class SolarPanelBlock extends Block implements EntityBlock {
    private final SolarTier tier;

    public SolarPanelBlock(SolarTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public SolarTier tier() {
        return tier;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return SPRegistries.SOLAR_PANEL_BE.get().create(pos, state);
    }

    /** Generation runs on the server only; the client learns the values through the menu. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (!(level instanceof ServerLevel)) {
            return null;
        }
        return (BlockEntityTicker<T>) (BlockEntityTicker<SolarPanelBlockEntity>) SolarPanelBlockEntity::serverTick;
    }

    /** The block entity is the MenuProvider: the server opens its menu, and the client follows. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level instanceof ServerLevel && level.getBlockEntity(pos) instanceof SolarPanelBlockEntity panel) {
            player.openMenu(panel);
        }
        return InteractionResult.SUCCESS;
    }
}
