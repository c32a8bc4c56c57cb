package net.ralvodor.sun_panels.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.ralvodor.sun_panels.block.SolarPanelBlockEntity;
import net.ralvodor.sun_panels.registry.SPRegistries;

/**
 * The panel's menu: its six readouts arrive as data slots, and the player's inventory sits where
 * the screen draws the slot wells. The panel has no slots of its own.
 */
public class SolarPanelMenu extends AbstractContainerMenu {
    /** Slots of {@link SolarPanelBlockEntity}'s ContainerData, in its order. */
    private static final int DATA_COUNT = 8;

    /** The panel on the server; null on the client, which only sees the synced values. */
    private final SolarPanelBlockEntity panel;
    private final ContainerData data;

    /** The client side, built by the menu type; the server fills in the values. */
    public SolarPanelMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, null, new SimpleContainerData(DATA_COUNT));
    }

    public SolarPanelMenu(int containerId, Inventory inventory, SolarPanelBlockEntity panel, ContainerData data) {
        super(SPRegistries.SOLAR_PANEL_MENU.get(), containerId);
        this.panel = panel;
        this.data = data;
        addStandardInventorySlots(inventory, 8, 84);
        addDataSlots(data);
    }

    /** Slots 0 and 1 carry the low 16 bits, slots 6 and 7 the high ones. */
    public int energy() {
        return data.get(0) & 0xFFFF | data.get(6) << 16;
    }

    public int capacity() {
        return data.get(1) & 0xFFFF | data.get(7) << 16;
    }

    public int output() {
        return data.get(2);
    }

    public int maxOutput() {
        return data.get(3);
    }

    public int skyState() {
        return data.get(4);
    }

    public int tierIndex() {
        return data.get(5);
    }

    @Override
    public boolean stillValid(Player player) {
        // The client cannot see the panel and leaves the check to the server.
        return panel == null || !panel.isRemoved();
    }

    /** With no slots of its own, shift-clicking has nowhere to move a stack. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
