// Stand-in for Minecraft's Direction: holds only what the mod calls.
package net.minecraft.core;

/** The six faces, in Minecraft's order, which the mod's push order relies on. */
public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    final int stepX;
    final int stepY;
    final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public Direction getOpposite() {
        // Opposites sit in pairs in the declaration order, so flipping the lowest bit finds them.
        return values()[ordinal() ^ 1];
    }
}
