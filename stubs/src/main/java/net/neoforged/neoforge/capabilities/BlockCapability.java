// Stand-in for NeoForge's BlockCapability: holds only what the mod, the example and the tests call.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Something a block entity may expose on a side (context C); its providers are recorded by type. */
public final class BlockCapability<T, C> {
    final Map<BlockEntityType<?>, ICapabilityProvider<?, C, T>> providers = new HashMap<>();

    /** What the provider recorded for the block entity at pos gives now, or null where there is none. */
    @SuppressWarnings("unchecked")
    public T getCapability(Level level, BlockPos pos, C context) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        ICapabilityProvider<BlockEntity, C, T> provider =
                blockEntity == null ? null : (ICapabilityProvider<BlockEntity, C, T>) providers.get(blockEntity.getType());
        return provider == null ? null : provider.getCapability(blockEntity, context);
    }
}
