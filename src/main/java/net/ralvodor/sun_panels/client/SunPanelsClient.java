package net.ralvodor.sun_panels.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.ralvodor.sun_panels.SunPanels;
import net.ralvodor.sun_panels.registry.SPRegistries;

/** Client-only glue. This entrypoint is loaded on the physical client only, so it may touch client classes. */
@Mod(value = SunPanels.MOD_ID, dist = Dist.CLIENT)
public final class SunPanelsClient {

    /**
     * A second entrypoint for the same mod id, constructed only on the client dist. Screen binding
     * lives here so the common class never references screen classes.
     */
    public SunPanelsClient(IEventBus modBus, ModContainer container) {
        modBus.addListener(SunPanelsClient::registerScreens);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        // Binds the menu type to its screen so opening a panel has something to display on the
        // client.
        event.register(SPRegistries.SOLAR_PANEL_MENU.get(), SolarPanelScreen::new);
    }
}
