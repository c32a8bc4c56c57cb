// Stand-in for Minecraft's BlockEntity: holds only what the mod, the example and the tests call.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockState blockState;
    protected final BlockPos worldPosition;
    protected Level level;
    private boolean remove;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = blockState;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean isRemoved() {
        return remove;
    }

    public void setRemoved() {
        remove = true;
    }

    /** Marks the chunk for saving; the stand-in saves no chunks, so there is nothing to mark. */
    public void setChanged() {
    }

    public void onLoad() {
    }

    public void onChunkUnloaded() {
    }

    protected void saveAdditional(ValueOutput output) {
    }

    protected void loadAdditional(ValueInput input) {
    }

    /** Host call: what the chunk would save for this block entity. */
    public final void saveWithoutMetadata(ValueOutput output) {
        saveAdditional(output);
    }

    /** Host call: what the chunk would load into this block entity. */
    public final void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }
}
