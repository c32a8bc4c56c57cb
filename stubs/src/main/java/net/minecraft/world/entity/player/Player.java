// Stand-in for Minecraft's Player, server and client side in one: holds only what the mod, the example and the tests call.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Player {
    private final Inventory inventory = new Inventory();
    private int containerCounter;
    /** The open menu on the server. */
    public AbstractContainerMenu containerMenu;
    /** The open menu and its title on the client, as the open-screen packet would bring them. */
    public AbstractContainerMenu clientMenu;
    public Component clientMenuTitle;

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Opens provider's menu: the server-side one from createMenu, the client-side one through its
     * menu type with the same container id; the data slots go to the client at once and then on
     * every broadcast.
     */
    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, inventory, this);
        clientMenu = containerMenu.getType().create(containerCounter, inventory);
        clientMenuTitle = provider.getDisplayName();
        containerMenu.setRemote(clientMenu);
        containerMenu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }
}
