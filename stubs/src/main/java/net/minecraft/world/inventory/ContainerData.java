// Stand-in for Minecraft's ContainerData: holds only what the mod calls.
package net.minecraft.world.inventory;

/** Integers that a menu syncs from the server to the client. */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
