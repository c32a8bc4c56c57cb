package net.ralvodor.sun_panels.block.entity.pipe;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.ralvodor.sun_panels.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * Common behavior for every energy pipe tier.
 *
 * <p>The pipe registers energy capabilities on itself (see {@link #registerCapabilities}) and exposes
 * six per-face handlers plus one unsided handler. A cable network is formed lazily on the server by
 * flood-filling adjacent pipes; the network caches the capabilities of the devices attached to its
 * endpoint faces and load-balances inserted energy across them. A single instance is shared by every
 * pipe in a connected system, so the whole network has one transfer budget per tick.
 */
public abstract class BaseEnergyPipeBlockEntity extends BlockEntity {
    /**
     * Cached once because each Direction.values() call allocates a new array.
     */
    private static final Direction[] DIRECTIONS = Direction.values();

    /** Per-tick move limit of this tier. The effective rate of a network is the minimum over its members. */
    protected final int transferRate;

    /**
     * Indexed by Direction.ordinal(); filled for all six faces in the constructor.
     */
    private final PipeFaceHandler[] faceHandlers = new PipeFaceHandler[DIRECTIONS.length];
    private final PipeFaceHandler unsidedHandler;

    /** Cached membership; null means the network must be rebuilt on next access. */
    @Nullable
    private PipeNetwork network;

    /**
     * Bitmask of faces that were recorded as endpoints when the current network was built. Used to
     * detect whether a neighbor change altered the endpoint status of a face.
     */
    private int endpointFaceMask;

    public BaseEnergyPipeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int transferRate) {
        super(type, pos, state);
        this.transferRate = transferRate;
        for (Direction direction : DIRECTIONS) {
            this.faceHandlers[direction.ordinal()] = new PipeFaceHandler(this, direction);
        }
        this.unsidedHandler = new PipeFaceHandler(this, null);
    }

    /**
     * Each tier's block entity type is registered separately; a new tier needs its own entry here
     * or it exposes no energy capability.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                ModBlockEntities.BASIC_ENERGY_PIPE.get(),
                (be, side) -> ((BaseEnergyPipeBlockEntity) be).getEnergyHandler(side)
        );
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                ModBlockEntities.ADVANCED_ENERGY_PIPE.get(),
                (be, side) -> ((BaseEnergyPipeBlockEntity) be).getEnergyHandler(side)
        );
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                ModBlockEntities.ELITE_ENERGY_PIPE.get(),
                (be, side) -> ((BaseEnergyPipeBlockEntity) be).getEnergyHandler(side)
        );
    }

    public IEnergyStorage getEnergyHandler(@Nullable Direction side) {
        // A null side gets the unsided handler rather than a face handler.
        return side == null ? this.unsidedHandler : this.faceHandlers[side.ordinal()];
    }

    public int getTransferRate() {
        return this.transferRate;
    }

    /**
     * Returns the network this pipe belongs to, building it if necessary. Returns null on the client
     * or once the pipe has been removed.
     */
    @Nullable
    PipeNetwork getOrBuildNetwork() {
        if (this.isRemoved() || !(this.level instanceof ServerLevel serverLevel)) {
            return null;
        }
        // A network built from another pipe can invalidate the one cached here, so validity is
        // checked as well as null.
        if (this.network == null || !this.network.isValid()) {
            this.network = PipeNetwork.build(serverLevel, this);
        }
        return this.network;
    }

    void attachNetwork(PipeNetwork network) {
        PipeNetwork previous = this.network;
        // The new network is stored before the old one is invalidated. That invalidation calls
        // detachNetwork(previous) on its members, and this pipe must then no longer match it. The
        // mask is cleared because the build in progress marks endpoint faces again.
        this.network = network;
        this.endpointFaceMask = 0;
        if (previous != null && previous != network) {
            previous.invalidate();
        }
    }

    void detachNetwork(PipeNetwork network) {
        // Only the network this pipe still points at is dropped, so a late detach from an old
        // network leaves a newer one in place.
        if (this.network == network) {
            this.network = null;
        }
    }

    void markEndpointFace(Direction side) {
        // One bit per face ordinal. For example, UP (ordinal 1) sets 0b10.
        this.endpointFaceMask |= 1 << side.ordinal();
    }

    /**
     * Rebuilds this pipe's network only if the endpoint status of the affected face changed;
     * changes that leave the face's endpoint status as it was are ignored.
     */
    public void onNeighborChanged(Direction side, BlockState neighborState) {
        // Without a network there is nothing to compare, and the next access rebuilds anyway.
        if (this.network == null) {
            return;
        }
        // A face counts as an endpoint only if the neighbor has a block entity that is not a pipe.
        // With no level, it counts as an endpoint.
        boolean isEndpointNow = neighborState.hasBlockEntity()
                && (this.level == null || !(this.level.getBlockEntity(worldPosition.relative(side)) instanceof BaseEnergyPipeBlockEntity));
        boolean wasEndpoint = (this.endpointFaceMask & (1 << side.ordinal())) != 0;
        if (isEndpointNow != wasEndpoint) {
            this.invalidateNetwork();
        }
    }

    public void invalidateNetwork() {
        if (this.network != null) {
            this.network.invalidate();
            this.network = null;
        }
    }

    /** Drops every adjacent pipe's cached network so both sides of a fresh placement rebuild. */
    private void invalidateNeighborNetworks() {
        if (this.level == null) {
            return;
        }
        for (Direction side : DIRECTIONS) {
            BlockPos neighbor = this.worldPosition.relative(side);
            // Unloaded positions are skipped so placement never reaches into unloaded chunks.
            if (!this.level.isLoaded(neighbor)) {
                continue;
            }
            if (this.level.getBlockEntity(neighbor) instanceof BaseEnergyPipeBlockEntity pipe) {
                pipe.invalidateNetwork();
            }
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Networks exist only on the server, so the client has nothing to invalidate.
        if (this.level instanceof ServerLevel) {
            this.invalidateNeighborNetworks();
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Runs after super.setRemoved() so a rebuild started by a neighbor sees this pipe as
        // removed and leaves it out.
        this.invalidateNetwork();
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        // The whole network is dropped so pipes in loaded chunks rebuild without this one.
        this.invalidateNetwork();
    }
}
