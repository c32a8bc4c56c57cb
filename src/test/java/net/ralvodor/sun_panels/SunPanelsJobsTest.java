/*
 * Runs each of the mod's ten jobs once against a fresh TestWorld. The jobs are registration and
 * capabilities, the client screen binding, generation per tier, pushing to neighbours behind an
 * extract-only face, and saving and loading. The rest are the synced menu, the drawn screen, pipe
 * sharing, a pipe face's reports and the creative tab. Results are read the way the game would see
 * them, through registries, capabilities, client menus and drawn frames.
 */
package net.ralvodor.sun_panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.KeyValueStore;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.ralvodor.sun_panels.block.SolarPanelBlockEntity;
import net.ralvodor.sun_panels.client.SolarPanelScreen;
import net.ralvodor.sun_panels.menu.SolarPanelMenu;
import net.ralvodor.sun_panels.registry.SPRegistries;
import standin.EnergyReceiverBlock;

/** One test for each job of the mod, run from the mod's start. */
class SunPanelsJobsTest {
    /**
     * Listed in registration order: job 1 compares them with the registries' key order, and the
     * item ids must match the block ids one to one.
     */
    private static final List<String> BLOCK_NAMES = List.of("basic_solar_panel", "advanced_solar_panel", "elite_solar_panel",
            "basic_energy_pipe", "advanced_energy_pipe", "elite_energy_pipe");
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private final TestWorld world = new TestWorld();

    @Test
    void job1StartRegistersEverythingAndTheEnergyCapability() {
        List<String> ids = BLOCK_NAMES.stream().map(name -> "sun_panels:" + name).toList();
        // List.copyOf keeps the registry's own order, so a change in registration order fails
        // these checks.
        assertEquals(ids, List.copyOf(BuiltInRegistries.BLOCK.entries().keySet()));
        assertEquals(ids, List.copyOf(BuiltInRegistries.ITEM.entries().keySet()));
        assertEquals(List.of("sun_panels:solar_panel", "sun_panels:energy_pipe"),
                List.copyOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.entries().keySet()));
        assertEquals(List.of("sun_panels:solar_panel"), List.copyOf(BuiltInRegistries.MENU.entries().keySet()));
        assertEquals(List.of("sun_panels:sun_panels"), List.copyOf(BuiltInRegistries.CREATIVE_MODE_TAB.entries().keySet()));

        world.place(POS, SPRegistries.BASIC_SOLAR_PANEL.get());
        world.place(POS.relative(Direction.EAST), SPRegistries.BASIC_ENERGY_PIPE.get());
        // The capability has to be there on the panel's east face and on the pipe's west face, the
        // two faces that touch.
        assertNotNull(world.energy(POS, Direction.EAST));
        assertNotNull(world.energy(POS.relative(Direction.EAST), Direction.WEST));
    }

    @Test
    void job2ClientStartBindsTheScreenToTheMenu() {
        // Built from the menu type directly, with container id 1, the way the client side builds
        // it.
        SolarPanelMenu menu = SPRegistries.SOLAR_PANEL_MENU.get().create(1, world.player.getInventory());
        assertInstanceOf(SolarPanelScreen.class, MenuScreens.create(menu, world.player.getInventory(), null));
    }

    @Test
    void job3PanelsMakeTheirTiersOutputUnderOpenSky() {
        // Two blocks apart, so no panel touches another.
        List<BlockPos> panels = List.of(POS, new BlockPos(2, 64, 0), new BlockPos(4, 64, 0));
        world.place(panels.get(0), SPRegistries.BASIC_SOLAR_PANEL.get());
        world.place(panels.get(1), SPRegistries.ADVANCED_SOLAR_PANEL.get());
        world.place(panels.get(2), SPRegistries.ELITE_SOLAR_PANEL.get());
        // 20 ticks so each panel has passed its first sky check before the readings.
        world.tick(20);
        int[][] outputAndCapacity = {{32, 4000}, {128, 16000}, {512, 64000}};
        for (int tier = 0; tier < 3; tier++) {
            SolarPanelMenu menu = world.use(panels.get(tier));
            int before = menu.energy();
            // The open client menu follows the panel, so one tick must add exactly one tier's
            // output; the buffers stay far from full, under 24 × 512 = 12,288 even for the elite.
            world.tick(1);
            assertEquals(SolarPanelBlockEntity.SKY_SUN, menu.skyState());
            assertEquals(outputAndCapacity[tier][0], menu.output());
            assertEquals(outputAndCapacity[tier][1], menu.capacity());
            assertEquals(before + outputAndCapacity[tier][0], menu.energy());
        }
    }

    @Test
    void job4PanelPushesIntoNeighboursThatSeeItExtractOnly() {
        world.place(POS, SPRegistries.BASIC_SOLAR_PANEL.get());
        EnergyReceiverBlock.Entity receiver = world.receiver(POS.relative(Direction.EAST));
        world.tick(40);
        SolarPanelMenu menu = world.use(POS);
        // Everything made has been pushed on, and at 32 a tick at least 20 ticks' worth reached
        // the receiver.
        assertEquals(0, menu.energy());
        assertTrue(receiver.energy.getAmountAsLong() >= 32 * 20);

        world.level.removeBlock(receiver.getBlockPos(), false);
        // With no neighbour left, one tick leaves 32 in the buffer to probe.
        world.tick(1);
        EnergyHandler seen = world.energy(POS, Direction.EAST);
        // The face refuses inserts but allows extraction, committed here, which leaves 22.
        assertEquals(0, TestWorld.insert(seen, 100));
        try (Transaction transaction = Transaction.open(null)) {
            assertEquals(10, seen.extract(10, transaction));
            transaction.commit();
        }
        assertEquals(32 - 10, seen.getAmountAsLong());
    }

    @Test
    void job5PanelKeepsItsBufferAcrossSaveAndLoad() {
        world.place(POS, SPRegistries.ELITE_SOLAR_PANEL.get());
        world.tick(30);
        SolarPanelBlockEntity panel = (SolarPanelBlockEntity) world.level.getBlockEntity(POS);
        KeyValueStore saved = new KeyValueStore();
        panel.saveWithoutMetadata(saved);

        BlockPos elsewhere = new BlockPos(5, 64, 0);
        world.place(elsewhere, SPRegistries.ELITE_SOLAR_PANEL.get());
        SolarPanelBlockEntity loaded = (SolarPanelBlockEntity) world.level.getBlockEntity(elsewhere);
        loaded.loadWithComponents(saved);
        // Guards against a pass with both buffers at 0.
        assertTrue(panel.getExposedEnergy().getAmountAsLong() > 0);
        assertEquals(panel.getExposedEnergy().getAmountAsLong(), loaded.getExposedEnergy().getAmountAsLong());
    }

    @Test
    void job6UsingAPanelOpensItsMenuOnTheClient() {
        world.place(POS, SPRegistries.ADVANCED_SOLAR_PANEL.get());
        world.tick(25);
        SolarPanelMenu client = world.use(POS);
        SolarPanelMenu server = (SolarPanelMenu) world.player.containerMenu;
        assertEquals(server.containerId, client.containerId);
        assertEquals(((SolarPanelBlockEntity) world.level.getBlockEntity(POS)).getExposedEnergy().getAmountAsLong(), client.energy());
        // Advanced tier: capacity 16,000, output and max output 128, tier index 1.
        assertEquals(List.of(16000, 128, 128, SolarPanelBlockEntity.SKY_SUN, 1),
                List.of(client.capacity(), client.output(), client.maxOutput(), client.skyState(), client.tierIndex()));
        // 36 slots: 27 inventory slots starting at (8, 84) and 9 hotbar slots at y 142, the first
        // of them at index 27.
        assertEquals(36, client.slots.size());
        assertEquals(List.of(8, 84, 8, 142), List.of(client.slots.get(0).x, client.slots.get(0).y,
                client.slots.get(27).x, client.slots.get(27).y));

        // A data slot travels as a short: the elite panel's values above 32,767 arrive whole.
        BlockPos elite = new BlockPos(4, 64, 0);
        world.place(elite, SPRegistries.ELITE_SOLAR_PANEL.get());
        // At least 80 generating ticks at 512 make 40,960 or more, past 32,767, so this checks
        // that slots 6 and 7 carry the high bits.
        world.tick(100);
        client = world.use(elite);
        assertEquals(((SolarPanelBlockEntity) world.level.getBlockEntity(elite)).getExposedEnergy().getAmountAsLong(), client.energy());
        assertTrue(client.energy() > 32767);
        assertEquals(64000, client.capacity());
    }

    @Test
    void job7ScreenShowsTheReadoutsGaugeTooltipAndSlotWells() {
        world.place(POS, SPRegistries.BASIC_SOLAR_PANEL.get());
        world.tick(20);
        SolarPanelMenu menu = world.use(POS);
        // Formatted with grouping separators, as the screen prints it.
        String stored = String.format("%,d", menu.energy());
        // The mouse rests on the energy gauge, which spans (10, 22) to (24, 76).
        GuiGraphicsExtractor frame = world.draw(16, 40);
        // Draw order: title, stored amount and its label, output and its label, sky line, and the
        // gauge tooltip last.
        assertEquals(List.of("Basic Solar Panel", stored + " RF", "Stored", "32 / 32 RF/t", "Output", "Sky: Sunny",
                stored + " / 4,000 RF"), frame.strings());
        assertEquals(0xFF00FFFF, frame.getPixel(15, 75), "gauge fill");
        assertEquals(0xFFFF9F1C, frame.getPixel(40, 50), "full output bar");
        assertEquals(0xFF2A2A36, frame.getPixel(7, 83), "slot well edge");
        assertEquals(0xFF08080B, frame.getPixel(8, 142), "hotbar well");
    }

    @Test
    void job8PipesShareRoundRobinAtTheSlowestRate() {
        // The elite panel makes 512 a tick, but the basic pipe caps the network at 100.
        world.place(POS, SPRegistries.ELITE_SOLAR_PANEL.get());
        BlockPos basic = POS.relative(Direction.EAST);
        BlockPos elite = basic.relative(Direction.EAST);
        world.place(basic, SPRegistries.BASIC_ENERGY_PIPE.get());
        world.place(elite, SPRegistries.ELITE_ENERGY_PIPE.get());
        EnergyReceiverBlock.Entity end = world.receiver(elite.relative(Direction.EAST));
        EnergyReceiverBlock.Entity side = world.receiver(elite.relative(Direction.NORTH));
        // 40 ticks first so generation is under way before measuring.
        world.tick(40);
        long endBefore = end.energy.getAmountAsLong();
        long sideBefore = side.energy.getAmountAsLong();
        world.tick(10);
        // 10 ticks × 100 = 1,000, split evenly between the two endpoints.
        assertEquals(500, end.energy.getAmountAsLong() - endBefore);
        assertEquals(500, side.energy.getAmountAsLong() - sideBefore);
    }

    @Test
    void job9PipeFaceGivesNothingAndReportsItsRate() {
        List<BlockPos> pipes = List.of(POS, new BlockPos(2, 64, 0), new BlockPos(4, 64, 0));
        world.place(pipes.get(0), SPRegistries.BASIC_ENERGY_PIPE.get());
        world.place(pipes.get(1), SPRegistries.ADVANCED_ENERGY_PIPE.get());
        world.place(pipes.get(2), SPRegistries.ELITE_ENERGY_PIPE.get());
        int[] rates = {100, 500, 2000};
        for (int tier = 0; tier < 3; tier++) {
            // The UP face has no neighbour, so it reports only the pipe itself.
            EnergyHandler face = world.energy(pipes.get(tier), Direction.UP);
            assertEquals(rates[tier], face.getCapacityAsLong());
            assertEquals(0, face.getAmountAsLong());
            // A null transaction is accepted here, and extraction still gives nothing.
            assertEquals(0, face.extract(100, null));
            assertThrows(IllegalArgumentException.class, () -> TestWorld.insert(face, -1));
        }
    }

    @Test
    void job10CreativeTabListsTheSixItems() {
        CreativeModeTab tab = SPRegistries.TAB.get();
        assertEquals("Sun Panels", tab.getDisplayName().getString());
        assertEquals(SPRegistries.BASIC_SOLAR_PANEL_ITEM.get(), tab.getIconItem().getItem());
        // Order matters: panels by tier, then pipes by tier.
        assertEquals(List.of(SPRegistries.BASIC_SOLAR_PANEL_ITEM.get(), SPRegistries.ADVANCED_SOLAR_PANEL_ITEM.get(),
                SPRegistries.ELITE_SOLAR_PANEL_ITEM.get(), SPRegistries.BASIC_ENERGY_PIPE_ITEM.get(),
                SPRegistries.ADVANCED_ENERGY_PIPE_ITEM.get(), SPRegistries.ELITE_ENERGY_PIPE_ITEM.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
