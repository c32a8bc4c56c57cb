// Stand-in for Minecraft's AbstractContainerMenu: holds only what the mod, the example and the tests call.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    /** The client's copy of this menu, where broadcastChanges sends the data slots. */
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /** The player's 27 main slots in 3 rows of 9 from (left, top), then the hotbar 58 px lower. */
    protected void addStandardInventorySlots(Inventory inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(left + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(left + col * 18, top + 58));
        }
    }

    /** Adds each of data's values as a data slot, numbered on from those already added. */
    protected void addDataSlots(ContainerData data) {
        dataSlots.add(data);
    }

    /** Receives one data slot's value from the server. */
    public void setData(int id, int value) {
        for (ContainerData data : dataSlots) {
            if (id < data.getCount()) {
                data.set(id, value);
                return;
            }
            id -= data.getCount();
        }
    }

    /** Host call: links this server-side menu to its client-side copy. */
    public void setRemote(AbstractContainerMenu remote) {
        this.remote = remote;
    }

    /**
     * Sends the data slots to the client. All are sent: an unchanged value sets what the client has
     * already. As in vanilla's packet, each value travels as a short and arrives sign-extended.
     */
    public void broadcastChanges() {
        if (remote == null) {
            return;
        }
        int id = 0;
        for (ContainerData data : dataSlots) {
            for (int index = 0; index < data.getCount(); index++) {
                remote.setData(id++, (short) data.get(index));
            }
        }
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);
}
