// Stand-in for Minecraft's ServerLevel: holds only what the mod, the example and the tests call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The server's level: it ticks its block entities and sends open menus' data to the players' clients. */
public class ServerLevel extends Level {
    private final List<Player> players = new ArrayList<>();

    public void addNewPlayer(Player player) {
        players.add(player);
    }

    /** One game tick: the time moves on, every ticking block entity ticks, then open menus broadcast. */
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            // A ticker earlier in this tick may have removed or unloaded it.
            if (!blockEntity.isRemoved() && isLoaded(blockEntity.getBlockPos())) {
                tickBlockEntity(blockEntity);
            }
        }
        for (Player player : players) {
            if (player.containerMenu != null) {
                player.containerMenu.broadcastChanges();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        EntityBlock block = (EntityBlock) blockEntity.getBlockState().getBlock();
        BlockEntityTicker<T> ticker = block.getTicker(this, blockEntity.getBlockState(), (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
        }
    }

    /** Host call: the chunk holding pos unloads, as when no player is near. */
    public void unload(BlockPos pos) {
        BlockEntity blockEntity = getBlockEntity(pos);
        unloaded.add(pos);
        if (blockEntity != null) {
            blockEntity.onChunkUnloaded();
        }
    }
}
