/*
 * Mod entrypoint: it gives the mod event bus to SPRegistries for registration, then subscribes
 * SPRegistries::registerCapabilities on the same bus.
 */
package net.ralvodor.sun_panels;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.ralvodor.sun_panels.registry.SPRegistries;

@Mod("sun_panels")
public final class SunPanels {
    public static final String MOD_ID = "sun_panels";

    public SunPanels(IEventBus modBus, ModContainer container) {
        SPRegistries.register(modBus);
        modBus.addListener(SPRegistries::registerCapabilities);
    }
}
