package net.ralvodor.sun_panels;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.ralvodor.sun_panels.client.SunPanelsClient;
import net.ralvodor.sun_panels.menu.SolarPanelMenu;
import standin.EnergyReceiverBlock;
import standin.GameStart;

/** The mod started as NeoForge starts it, and a fresh level with one player for each test. */
final class TestWorld {
    final ServerLevel level = new ServerLevel();
    final Player player = new Player();

    TestWorld() {
        GameStart.start(Dist.CLIENT, SunPanels.class, SunPanelsClient.class);
        level.addNewPlayer(player);
    }

    void place(BlockPos pos, Block block) {
        level.setBlockAndUpdate(pos, block.defaultBlockState());
    }

    EnergyReceiverBlock.Entity receiver(BlockPos pos) {
        place(pos, EnergyReceiverBlock.BLOCK);
        return (EnergyReceiverBlock.Entity) level.getBlockEntity(pos);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** The player uses the block; the client-side menu it opens is kept up to date every tick. */
    SolarPanelMenu use(BlockPos pos) {
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos));
        return (SolarPanelMenu) player.clientMenu;
    }

    /** What a neighbour on the given side of pos sees. */
    EnergyHandler energy(BlockPos pos, Direction side) {
        return Capabilities.Energy.BLOCK.getCapability(level, pos, side);
    }

    /** Inserts in a transaction of its own that commits. */
    static int insert(EnergyHandler handler, int amount) {
        try (Transaction transaction = Transaction.open(null)) {
            int inserted = handler.insert(amount, transaction);
            transaction.commit();
            return inserted;
        }
    }

    /** One frame of the screen bound to the open menu, the mouse at (mouseX, mouseY) of the image. */
    GuiGraphicsExtractor draw(int mouseX, int mouseY) {
        AbstractContainerScreen<SolarPanelMenu> screen =
                MenuScreens.create((SolarPanelMenu) player.clientMenu, player.getInventory(), player.clientMenuTitle);
        screen.init(176, 166);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(176, 166, 1);
        screen.drawFrame(graphics, mouseX, mouseY);
        return graphics;
    }
}
