/*
 * Checks the panel menu and screen from the client's side. Values seen through the client
 * SolarPanelMenu must match the server's. The open-sky hint must appear only while the sky is
 * blocked, and the screen's title must follow the synced tier index. Each test gets a fresh
 * TestWorld: use opens a panel for its player, and draw renders the open screen with the mouse at
 * the given point.
 */
package net.ralvodor.sun_panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.ralvodor.sun_panels.block.SolarPanelBlockEntity;
import net.ralvodor.sun_panels.menu.SolarPanelMenu;
import net.ralvodor.sun_panels.registry.SPRegistries;

class MenuScreenRulesTest {
    private static final String HINT = "Needs open sky above";
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private final TestWorld world = new TestWorld();

    /**
     * The six readouts in a fixed order, so one equality compares them all.
     */
    private static List<Integer> values(SolarPanelMenu menu) {
        return List.of(menu.energy(), menu.capacity(), menu.output(), menu.maxOutput(), menu.skyState(), menu.tierIndex());
    }

    @Test
    void clientMenuGetsTheServersNewValuesAfterAChange() {
        world.place(POS, SPRegistries.ELITE_SOLAR_PANEL.get());
        SolarPanelMenu client = world.use(POS);
        // The same use leaves the server-side menu in containerMenu, giving both ends to compare.
        SolarPanelMenu server = (SolarPanelMenu) world.player.containerMenu;
        world.tick(25);
        assertEquals(values(server), values(client));
        // Darkening 11 plus 20 ticks reaches a sky check, so the new state has to travel to the
        // client as well.
        world.level.setSkyDarken(11);
        world.tick(20);
        assertEquals(SolarPanelBlockEntity.SKY_DARK, client.skyState());
        assertEquals(values(server), values(client));
    }

    @Test
    void blockedSkyHintShowsOnlyForABlockedSky() {
        world.place(POS, SPRegistries.BASIC_SOLAR_PANEL.get());
        world.tick(20);
        world.use(POS);
        assertFalse(world.draw(0, 0).strings().contains(HINT), "open sky");

        // A receiver block above the panel blocks its sky; after 20 more ticks the state is
        // SKY_BLOCKED and the hint must show.
        world.receiver(POS.above());
        world.tick(20);
        assertTrue(world.draw(0, 0).strings().contains(HINT), "blocked");
        world.level.removeBlock(POS.above(), false);
        // With the sky open again but dark, the state is SKY_DARK, which must not show the hint.
        world.level.setSkyDarken(11);
        world.tick(20);
        assertFalse(world.draw(0, 0).strings().contains(HINT), "dark");
    }

    @Test
    void titleFollowsTheSyncedTier() {
        world.place(POS, SPRegistries.ADVANCED_SOLAR_PANEL.get());
        world.use(POS);
        assertEquals("Advanced Solar Panel", world.draw(0, 0).strings().get(0));
        // Data slot 5 is tierIndex; changing it on the client alone from 1 to 2 must switch the
        // first drawn string, the title, to the elite name.
        world.player.clientMenu.setData(5, 2);
        assertEquals("Elite Solar Panel", world.draw(0, 0).strings().get(0));
    }
}
