// Stand-in for NeoForge's DeferredItem: holds only what the mod calls.
package net.neoforged.neoforge.registries;

import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    DeferredItem(String id) {
        super(id);
    }
}
