// Stand-in for the NeoForge loader's start of a game: what the host does to load the mods, written once for the example and the tests.
package standin;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class GameStart {
    private static IEventBus modBus;

    private GameStart() {
    }

    /**
     * Builds the mod bus, constructs each @Mod class meant for dist, then posts the registry
     * events, the capability event and, on the client, the menu screen event. A game loads its
     * mods once, so later calls return the bus of the first.
     */
    public static synchronized IEventBus start(Dist dist, Class<?>... modClasses) {
        if (modBus != null) {
            return modBus;
        }
        IEventBus bus = BusBuilder.builder().build();
        for (Class<?> modClass : modClasses) {
            if (Arrays.asList(modClass.getAnnotation(Mod.class).dist()).contains(dist)) {
                try {
                    modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, new ModContainer());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
                }
            }
        }
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            bus.post(new RegisterEvent(registry));
        }
        RegisterCapabilitiesEvent capabilities = bus.post(new RegisterCapabilitiesEvent());
        capabilities.registerBlockEntity(Capabilities.Energy.BLOCK, EnergyReceiverBlock.Entity.TYPE, (receiver, side) -> receiver.energy);
        if (dist == Dist.CLIENT) {
            bus.post(new RegisterMenuScreensEvent());
        }
        modBus = bus;
        return bus;
    }
}
