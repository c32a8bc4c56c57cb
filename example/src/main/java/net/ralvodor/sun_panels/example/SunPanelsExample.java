/*
 * Drives the whole mod once from a plain main method. GameStart constructs SunPanels and
 * SunPanelsClient for the client distribution. One ServerLevel is then built up and ticked, and
 * each step prints what the registries, panels, pipes, receivers, menu and screen report. The
 * steps run in a fixed order through run and share the level and the two label-to-position maps,
 * so each step sees the energy, sky darkening and blocks that earlier steps left behind. Only the
 * screen step writes a file, a PNG at the path given as the first argument.
 */
package net.ralvodor.sun_panels.example;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.KeyValueStore;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.ralvodor.sun_panels.SunPanels;
import net.ralvodor.sun_panels.block.SolarPanelBlockEntity;
import net.ralvodor.sun_panels.client.SunPanelsClient;
import net.ralvodor.sun_panels.menu.SolarPanelMenu;
import net.ralvodor.sun_panels.registry.SPRegistries;
import standin.EnergyReceiverBlock;
import standin.GameStart;

/**
 * Plays the host on the stand-in: starts the mod as NeoForge would, builds a small world and runs
 * every job on it once, printing what happens. The one argument is where the screen's PNG goes.
 */
public final class SunPanelsExample {
    /**
     * Labels indexed by menu.skyState(), so their order has to follow the numbering of the panel's
     * SKY_BLOCKED, SKY_DARK and SKY_SUN values; a state outside 0 to 2 throws here.
     */
    private static final String[] SKY_STATES = {"SKY_BLOCKED", "SKY_DARK", "SKY_SUN"};

    /**
     * The elite panel and the three pipes lie in one row along x, each touching the next, so the
     * panel's east face meets the basic pipe and the pipes form one network; the basic and
     * advanced panels sit 5 and 10 blocks away along z, clear of the row and of each other.
     */
    private static final BlockPos ELITE_PANEL = new BlockPos(0, 64, 0);
    private static final BlockPos BASIC_PIPE = new BlockPos(1, 64, 0);
    private static final BlockPos ADVANCED_PIPE = new BlockPos(2, 64, 0);
    private static final BlockPos ELITE_PIPE = new BlockPos(3, 64, 0);
    private static final BlockPos BASIC_PANEL = new BlockPos(0, 64, 5);
    private static final BlockPos ADVANCED_PANEL = new BlockPos(0, 64, 10);

    private final ServerLevel level = new ServerLevel();
    /**
     * Insertion-ordered so the printouts list panels and receivers in the order buildWorld adds
     * them.
     */
    private final Map<String, BlockPos> panels = new LinkedHashMap<>();
    private final Map<String, BlockPos> receivers = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        // With no argument the PNG goes to solar_panel_screen.png, resolved against the working
        // directory.
        new SunPanelsExample().run(Path.of(args.length > 0 ? args[0] : "solar_panel_screen.png"));
    }

    /**
     * start has to come first, since the SPRegistries holders are only filled once the mod classes
     * are constructed; noon runs before midnight, and removePipe comes last because it splits the
     * pipe network for the rest of the run.
     */
    private void run(Path png) throws IOException {
        start();
        buildWorld();
        phase("noon", 0);
        phase("midnight", 11);
        saveAndLoad();
        openScreen(png);
        removePipe();
    }

    /** Jobs 1, 2 and 10: what the mod registered when its two @Mod classes were constructed. */
    private void start() {
        // Constructs both mod classes as the loader would for a client; every registry read below
        // depends on it.
        GameStart.start(Dist.CLIENT, SunPanels.class, SunPanelsClient.class);
        System.out.println("== Start: SunPanels and SunPanelsClient constructed on the mod bus");
        BuiltInRegistries.BLOCK.entries().forEach((id, block) -> System.out.println("block   " + id + "  \"" + block.getName() + "\""));
        // The cast assumes every registered item is a BlockItem; any other item stops the run with
        // a ClassCastException.
        BuiltInRegistries.ITEM.entries().forEach((id, item) ->
                System.out.println("item    " + id + "  places \"" + ((BlockItem) item).getName() + "\""));
        BuiltInRegistries.BLOCK_ENTITY_TYPE.entries().forEach((id, type) -> System.out.println("b. ent. " + id + "  on "
                + type.getValidBlocks().stream().map(Block::getName).map(Object::toString).sorted().toList()));
        Inventory inventory = new Player().getInventory();
        // Each menu type is instantiated with container id 0 against a throwaway player's
        // inventory, and MenuScreens reports which screen class the client registration bound to
        // it; the title is null because nothing is drawn.
        BuiltInRegistries.MENU.entries().forEach((id, type) -> System.out.println("menu    " + id + "  screen bound: "
                + MenuScreens.create(type.create(0, inventory), inventory, null).getClass().getName()));
        CreativeModeTab tab = SPRegistries.TAB.get();
        System.out.println("tab     \"" + tab.getDisplayName() + "\"  icon: " + name(tab.getIconItem()));
        tab.getDisplayItems().forEach(stack -> System.out.println("          " + name(stack)));
    }

    /**
     * An elite panel under open sky feeding a line of basic, advanced and elite pipes that ends in
     * two receivers; a basic panel under a block; an advanced panel beside a receiver.
     */
    private void buildWorld() {
        place(ELITE_PANEL, SPRegistries.ELITE_SOLAR_PANEL.get());
        place(BASIC_PIPE, SPRegistries.BASIC_ENERGY_PIPE.get());
        place(ADVANCED_PIPE, SPRegistries.ADVANCED_ENERGY_PIPE.get());
        place(ELITE_PIPE, SPRegistries.ELITE_ENERGY_PIPE.get());
        // Receiver A touches the elite pipe's east face at (4, 64, 0), the end of the row, and
        // receiver B its south face, so the network has two endpoints.
        receiver("receiver A (end of the line)", ELITE_PIPE.relative(Direction.EAST));
        receiver("receiver B (beside the line)", ELITE_PIPE.relative(Direction.SOUTH));
        place(BASIC_PANEL, SPRegistries.BASIC_SOLAR_PANEL.get());
        // Placed on top of the basic panel, this receiver is also what blocks that panel's sky, so
        // it reports SKY_BLOCKED and makes nothing.
        receiver("receiver C (roof over the basic panel)", BASIC_PANEL.above());
        place(ADVANCED_PANEL, SPRegistries.ADVANCED_SOLAR_PANEL.get());
        receiver("receiver D (beside the advanced panel)", ADVANCED_PANEL.relative(Direction.EAST));
        panels.put("elite panel", ELITE_PANEL);
        panels.put("basic panel (block above)", BASIC_PANEL);
        panels.put("advanced panel", ADVANCED_PANEL);

        // Job 4: a neighbour sees an extract-only handler; job 9: a pipe face holds nothing.
        EnergyHandler panelSide = Capabilities.Energy.BLOCK.getCapability(level, ELITE_PANEL, Direction.EAST);
        // Both capabilities are asked for from the sides that face each other: the panel's east
        // face and the basic pipe's west face.
        EnergyHandler pipeFace = Capabilities.Energy.BLOCK.getCapability(level, BASIC_PIPE, Direction.WEST);
        // A root transaction that is never committed, so none of the probes below changes stored
        // energy; when insert(-1) throws, try-with-resources closes the transaction before the
        // catch prints the message.
        try (Transaction transaction = Transaction.open(null)) {
            // A neighbour sees the panel as extract-only, so the insert reports 0 next to the
            // panel's real buffer capacity.
            System.out.println("\n== World built. Panel seen by a neighbour: insert 100 -> " + panelSide.insert(100, transaction)
                    + ", capacity " + panelSide.getCapacityAsLong());
            System.out.println("basic pipe face: extract 100 -> " + pipeFace.extract(100, transaction)
                    + ", capacity " + pipeFace.getCapacityAsLong() + " (its rate)");
            // A negative amount is refused with IllegalArgumentException, which the catch below
            // turns into a printed line.
            pipeFace.insert(-1, transaction);
        } catch (IllegalArgumentException e) {
            System.out.println("basic pipe face: insert -1 refused: " + e.getMessage());
        }
    }

    /** Job 3, 4 and 8: 200 ticks under the given sky darkening, then every panel and receiver. */
    private void phase(String name, int skyDarken) {
        // Sky darkening 0 gives brightness 15 and 11 gives 4; the 200 ticks cover several of the
        // panel's 20-tick sky checks, so the printed state reflects this darkening.
        level.setSkyDarken(skyDarken);
        for (int tick = 0; tick < 200; tick++) {
            level.tick();
        }
        System.out.println("\n== After 200 ticks at " + name + " (sky brightness " + (15 - skyDarken) + ", game time "
                + level.getGameTime() + ")");
        panels.forEach((label, pos) -> {
            // A new viewer for each panel, so each row shows freshly synced values rather than
            // those of a menu left open from an earlier phase.
            SolarPanelMenu menu = open(pos);
            System.out.printf("%-40s %-11s output %3d/t  stored %,6d / %,d%n", label, SKY_STATES[menu.skyState()],
                    menu.output(), menu.energy(), menu.capacity());
        });
        printReceivers();
    }

    /** Job 5: one panel saved, and a new panel loaded from what was saved. */
    private void saveAndLoad() {
        // Only the elite panel is saved; the store is printed as it stands after
        // saveWithoutMetadata writes into it.
        KeyValueStore saved = new KeyValueStore();
        panel(ELITE_PANEL).saveWithoutMetadata(saved);
        // Far from every other block, so the copy has no neighbour to push energy into between
        // load and print.
        BlockPos copyPos = new BlockPos(20, 64, 20);
        place(copyPos, SPRegistries.ELITE_SOLAR_PANEL.get());
        System.out.println("\n== Save and load: saved " + saved + "; new panel before load: "
                + panel(copyPos).getExposedEnergy().getAmountAsLong());
        panel(copyPos).loadWithComponents(saved);
        System.out.println("elite panel buffer " + panel(ELITE_PANEL).getExposedEnergy().getAmountAsLong()
                + ", new panel after load " + panel(copyPos).getExposedEnergy().getAmountAsLong());
        // Removed again so the later steps run on the world buildWorld made.
        level.removeBlock(copyPos, false);
    }

    /** Jobs 6 and 7: a player uses the elite panel; the client's menu and screen follow. */
    private void openScreen(Path png) throws IOException {
        Player player = new Player();
        // The player has to be in the level before using the block; SolarPanelBlock opens the menu
        // only on a ServerLevel, and the client copy appears in clientMenu.
        level.addNewPlayer(player);
        level.getBlockState(ELITE_PANEL).useWithoutItem(level, player, new BlockHitResult(ELITE_PANEL));
        SolarPanelMenu menu = (SolarPanelMenu) player.clientMenu;
        System.out.println("\n== Player uses the elite panel: client menu #" + menu.containerId + " \"" + player.clientMenuTitle
                + "\": energy " + menu.energy() + ", capacity " + menu.capacity() + ", output " + menu.output()
                + ", max output " + menu.maxOutput() + ", sky state " + menu.skyState() + ", tier " + menu.tierIndex()
                + "; " + menu.slots.size() + " slots");

        AbstractContainerScreen<SolarPanelMenu> screen = MenuScreens.create(menu, player.getInventory(), player.clientMenuTitle);
        // Laid out for a 200 by 180 window, the same size as the frame it draws into below.
        screen.init(200, 180);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(200, 180, 4);
        // The mouse rests over the energy gauge, so its tooltip is drawn last.
        screen.drawFrame(graphics, screen.getLeftPos() + 16, screen.getTopPos() + 40);
        System.out.println(screen.getClass().getName() + " drew: " + graphics.strings());
        graphics.writePng(png);
        System.out.println("frame written to " + png.toAbsolutePath());
    }

    /** Job 8: removing a pipe splits the network, so the receivers get nothing more. */
    private void removePipe() {
        // The advanced pipe is the middle of the row, so removing it cuts the basic pipe beside
        // the panel off from the elite pipe and both receivers at the far end.
        level.removeBlock(ADVANCED_PIPE, false);
        for (int tick = 0; tick < 40; tick++) {
            level.tick();
        }
        System.out.println("\n== Advanced pipe removed, 40 ticks later (elite panel holds "
                + panel(ELITE_PANEL).getExposedEnergy().getAmountAsLong() + ")");
        // The same four receivers as after the midnight phase, so the two readings can be compared
        // line by line.
        printReceivers();
    }

    private void printReceivers() {
        // Reads each receiver's stored amount straight from its energy field, not through a
        // capability, so no side rules apply to the reading.
        receivers.forEach((label, pos) -> System.out.printf("%-40s energy %,d%n", label,
                ((EnergyReceiverBlock.Entity) level.getBlockEntity(pos)).energy.getAmountAsLong()));
    }

    private void place(BlockPos pos, Block block) {
        level.setBlockAndUpdate(pos, block.defaultBlockState());
    }

    /**
     * Records the label too, so printReceivers reports every receiver placed through here.
     */
    private void receiver(String label, BlockPos pos) {
        place(pos, EnergyReceiverBlock.BLOCK);
        receivers.put(label, pos);
    }

    private SolarPanelBlockEntity panel(BlockPos pos) {
        // Assumes a SolarPanelBlockEntity sits at pos; any other block entity makes the cast
        // throw.
        return (SolarPanelBlockEntity) level.getBlockEntity(pos);
    }

    /** The panel's values as a fresh menu would show them on the client. */
    private SolarPanelMenu open(BlockPos pos) {
        // A fresh player each time, so the menu is new and carries only what the server synced
        // when it opened.
        Player viewer = new Player();
        viewer.openMenu(panel(pos));
        return (SolarPanelMenu) viewer.clientMenu;
    }

    private static String name(ItemStack stack) {
        // Like start, assumes every tab item is a BlockItem.
        return ((BlockItem) stack.getItem()).getName().getString();
    }
}
