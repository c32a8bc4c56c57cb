// Stand-in for Minecraft's Level: holds only what the mod, the example and the tests call.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Blocks and block entities by position; no chunks, no light engine, no air block. */
public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /** In placement order, which is the order they tick in. */
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Set<BlockPos> unloaded = new HashSet<>();
    protected long gameTime;
    private int skyDarken;

    /** The state at pos, or null where nothing stands. */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.get(pos);
    }

    /** The block entity at pos, or null where there is none or its position is unloaded. */
    public BlockEntity getBlockEntity(BlockPos pos) {
        return isLoaded(pos) ? blockEntities.get(pos) : null;
    }

    public boolean isLoaded(BlockPos pos) {
        return !unloaded.contains(pos);
    }

    /** Replaces what stands at pos; an EntityBlock gets its new block entity, which is loaded at once. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        removeBlock(pos, false);
        blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
            blockEntity.onLoad();
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        BlockEntity blockEntity = blockEntities.remove(pos);
        if (blockEntity != null) {
            blockEntity.setRemoved();
        }
        return blocks.remove(pos) != null;
    }

    /** True when no block stands in pos's column at or above pos, as the height map would say. */
    public boolean canSeeSky(BlockPos pos) {
        return blocks.keySet().stream().noneMatch(other -> other.x() == pos.x() && other.z() == pos.z() && other.y() >= pos.y());
    }

    /** Full sky light, less the darkening that the time of day gives. */
    public int getEffectiveSkyBrightness(BlockPos pos) {
        return 15 - skyDarken;
    }

    /** Host call: 0 at noon, 11 at midnight. */
    public void setSkyDarken(int skyDarken) {
        this.skyDarken = skyDarken;
    }

    public long getGameTime() {
        return gameTime;
    }
}
