package net.ralvodor.sun_panels.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.ralvodor.sun_panels.energy.PipeFaceHandler;
import net.ralvodor.sun_panels.energy.PipeNetwork;
import net.ralvodor.sun_panels.registry.SPRegistries;

/**
 * Owns this pipe's 6 per-face energy handlers and tracks the {@link PipeNetwork} it belongs
 * to. Invalidates that network when the pipe is removed or its chunk unloads, and eagerly
 * invalidates adjacent pipes on load so their cached networks can't hold a stale reference.
 */
public class EnergyPipeBlockEntity extends BlockEntity {
    private static final Direction[] DIRECTIONS = Direction.values();

    private final PipeTier tier;
    private final PipeFaceHandler[] faceHandlers = new PipeFaceHandler[DIRECTIONS.length];
    private final PipeFaceHandler unsidedHandler;

    private PipeNetwork network;

    public EnergyPipeBlockEntity(BlockPos pos, BlockState state) {
        super(SPRegistries.ENERGY_PIPE_BE.get(), pos, state);
        // Falls back to BASIC when the state's block is not an EnergyPipeBlock, so tier is never
        // null.
        this.tier = state.getBlock() instanceof EnergyPipeBlock pipeBlock ? pipeBlock.tier() : PipeTier.BASIC;
        for (Direction side : DIRECTIONS) {
            // Handlers are stored by Direction.ordinal(), the same index getEnergyHandler uses.
            this.faceHandlers[side.ordinal()] = new PipeFaceHandler(this, side);
        }
        this.unsidedHandler = new PipeFaceHandler(this, null);
    }

    public PipeTier getTier() {
        return tier;
    }

    /** The handler a given neighbor may see; {@code null} gives the unsided handler. */
    public EnergyHandler getEnergyHandler(Direction side) {
        return side == null ? unsidedHandler : faceHandlers[side.ordinal()];
    }

    /** The current network. Built lazily when absent or invalidated; {@code null} off the server. */
    public PipeNetwork getOrBuildNetwork() {
        // Removed pipes and non-server levels never build a network, so callers must handle null.
        if (isRemoved() || !(level instanceof ServerLevel serverLevel)) {
            return null;
        }
        if (network == null || !network.isValid()) {
            network = PipeNetwork.build(serverLevel, this);
        }
        return network;
    }

    /** Adopt an already-built network. */
    public void attachNetwork(PipeNetwork newNetwork) {
        PipeNetwork previous = network;
        network = newNetwork;
        // Re-attaching the same network keeps it valid; only a different previous network is
        // invalidated.
        if (previous != null && previous != newNetwork) {
            // The replaced network is now stale.
            previous.invalidate();
        }
    }

    public void detachNetwork(PipeNetwork oldNetwork) {
        // Clears only when oldNetwork is still the current one, so a late detach from a replaced
        // network leaves the newer network in place.
        if (network == oldNetwork) {
            network = null;
        }
    }

    private void invalidateNetwork() {
        if (network != null) {
            PipeNetwork old = network;
            // The field is cleared before invalidate(), so if that call reaches back into this
            // pipe it finds no network to invalidate again.
            network = null;
            old.invalidate();
        }
    }

    /** Invalidates adjacent pipes' networks, which don't yet include this pipe. */
    @Override
    public void onLoad() {
        super.onLoad();
        if (!(level instanceof ServerLevel)) {
            return;
        }
        for (Direction side : DIRECTIONS) {
            BlockPos neighborPos = worldPosition.relative(side);
            // Unloaded positions are skipped so the scan only inspects chunks that are already
            // loaded.
            if (level.isLoaded(neighborPos) && level.getBlockEntity(neighborPos) instanceof EnergyPipeBlockEntity neighbor) {
                neighbor.invalidateNetwork();
            }
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Removal and chunk unload both drop the network, so the next getOrBuildNetwork on any
        // member rebuilds from the current world.
        invalidateNetwork();
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        invalidateNetwork();
    }
}
