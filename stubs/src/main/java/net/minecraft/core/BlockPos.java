// Stand-in for Minecraft's BlockPos: holds only what the mod, the example and the tests call.
package net.minecraft.core;

/** A block position. A record, so equal positions are equal map keys. */
public record BlockPos(int x, int y, int z) {
    public BlockPos above() {
        return relative(Direction.UP);
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.stepX, y + direction.stepY, z + direction.stepZ);
    }
}
