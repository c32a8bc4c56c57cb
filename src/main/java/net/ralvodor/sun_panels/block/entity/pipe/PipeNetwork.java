package net.ralvodor.sun_panels.block.entity.pipe;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.BlockCapabilityCache;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * A connected component of energy pipes.
 *
 * <p>Membership is flood-filled from a single pipe across adjacent pipes of any tier. The network
 * caches a {@link BlockCapabilityCache} for every face that touches a non-pipe block entity (or an
 * unloaded position) and spreads inserted energy across the receptive endpoints, limited per tick by
 * the lowest transfer rate among its members.
 */
public final class PipeNetwork {
    private static final Direction[] DIRECTIONS = Direction.values();

    private final List<BaseEnergyPipeBlockEntity> members = new ArrayList<>();
    private final List<Endpoint> endpoints = new ArrayList<>();
    /**
     * Reused across calls and always cleared in distribute's finally. The distributing flag keeps
     * nested calls from sharing it.
     */
    private final List<IEnergyStorage> receiversScratch = new ArrayList<>();

    private final ServerLevel level;
    /**
     * Lowered to the minimum member rate during build.
     */
    private int transferRate = Integer.MAX_VALUE;
    private boolean valid = true;

    /**
     * Guards against re-entry: a receiver that feeds energy back into this same network gets 0
     * instead of recursing.
     */
    private boolean distributing;
    /**
     * Long.MIN_VALUE matches no game time, so the first distribute always starts a fresh budget.
     */
    private long budgetTick = Long.MIN_VALUE;
    private int transferredThisTick;
    /** Rotating start offset so endpoints do not always favor the first one in the list. */
    private int roundRobinStart;

    private PipeNetwork(ServerLevel level) {
        this.level = level;
    }

    static PipeNetwork build(ServerLevel level, BaseEnergyPipeBlockEntity origin) {
        PipeNetwork network = new PipeNetwork(level);
        // Visited is keyed by position, so each pipe joins once even when reachable along several
        // paths.
        Set<BlockPos> visited = new HashSet<>();
        ArrayDeque<BaseEnergyPipeBlockEntity> queue = new ArrayDeque<>();

        visited.add(origin.getBlockPos());
        queue.add(origin);

        while (!queue.isEmpty()) {
            BaseEnergyPipeBlockEntity pipe = queue.poll();
            network.members.add(pipe);
            network.transferRate = Math.min(network.transferRate, pipe.getTransferRate());
            // Attaching invalidates any network this member belonged to, so overlapping old
            // networks are torn down during the build.
            pipe.attachNetwork(network);

            BlockPos pipePos = pipe.getBlockPos();
            for (Direction side : DIRECTIONS) {
                BlockPos neighborPos = pipePos.relative(side);
                // Unloaded neighbors are not queried and fall through as possible endpoints.
                BlockEntity neighbor = level.isLoaded(neighborPos) ? level.getBlockEntity(neighborPos) : null;

                // Live pipes extend the network; every other face is a possible endpoint.
                if (neighbor instanceof BaseEnergyPipeBlockEntity neighborPipe && !neighborPipe.isRemoved()) {
                    if (visited.add(neighborPos)) {
                        queue.add(neighborPipe);
                    }
                } else {
                    network.addEndpoint(pipe, side, neighborPos);
                }
            }
        }
        return network;
    }

    private void addEndpoint(BaseEnergyPipeBlockEntity pipe, Direction side, BlockPos neighborPos) {
        // Unloaded neighbors are kept as endpoints; loaded ones only if they carry a block entity.
        boolean candidate = !level.isLoaded(neighborPos) || level.getBlockState(neighborPos).hasBlockEntity();
        if (!candidate) {
            return;
        }
        pipe.markEndpointFace(side);
        // The cache looks at the neighbor from the face touching the pipe. Its no-op listener
        // means it is polled only in distribute.
        BlockCapabilityCache<IEnergyStorage, Direction> cache = BlockCapabilityCache.create(
                Capabilities.EnergyStorage.BLOCK,
                level,
                neighborPos,
                side.getOpposite(),
                () -> valid && !pipe.isRemoved(),
                () -> {}
        );
        endpoints.add(new Endpoint(pipe.getBlockPos(), side, cache));
    }

    boolean isValid() {
        return valid;
    }

    int getTransferRate() {
        return transferRate;
    }

    void invalidate() {
        // Idempotent, so invalidating from several members costs nothing after the first.
        if (!valid) {
            return;
        }
        valid = false;
        for (BaseEnergyPipeBlockEntity member : members) {
            member.detachNetwork(this);
        }
        members.clear();
        endpoints.clear();
    }

    /**
     * Distributes up to {@code amount} inserted energy across the endpoints, within the remaining
     * per-tick budget of the network.
     *
     * @param sourcePipe the pipe position where the insert originated (used to skip its own endpoint face)
     * @param sourceSide the face the insert came through
     * @param simulate   if true, no transfer is committed and the round-robin cursor is untouched
     * @return the amount that was (or would be) accepted overall
     */
    int distribute(int amount, BlockPos sourcePipe, Direction sourceSide, boolean simulate) {
        if (!valid || distributing || amount <= 0) {
            return 0;
        }

        // The budget is shared by every insert into the network during one game tick.
        long now = level.getGameTime();
        if (now != budgetTick) {
            budgetTick = now;
            transferredThisTick = 0;
        }
        // Example: rate 100, 70 already moved this tick, amount 50 gives a budget of 30.
        int budget = Math.min(amount, transferRate - transferredThisTick);
        if (budget <= 0) {
            return 0;
        }

        distributing = true;
        try {
            // Collect receptive endpoint handlers, excluding the face the energy came from.
            for (Endpoint endpoint : endpoints) {
                // Energy is never pushed back out of the face it came in through.
                if (endpoint.side == sourceSide && endpoint.pipePos.equals(sourcePipe)) {
                    continue;
                }
                IEnergyStorage handler = endpoint.cache.getCapability();
                // Pipe handlers are skipped so energy never loops between pipes.
                if (handler == null || !handler.canReceive() || handler instanceof PipeFaceHandler) {
                    continue;
                }
                receiversScratch.add(handler);
            }

            int endpointCount = receiversScratch.size();
            if (endpointCount == 0) {
                return 0;
            }

            int remaining = budget;
            int accepted = 0;
            // Each endpoint is offered an equal share of what is left, starting at a rotating index
            // so no endpoint is permanently first.
            int start = roundRobinStart % endpointCount;
            for (int pass = 0; pass < endpointCount && remaining > 0; pass++) {
                IEnergyStorage target = receiversScratch.get((start + pass) % endpointCount);
                // This is the ceiling of remaining over endpoints not yet offered. With 10 over 3
                // endpoints, the first is offered 4. If it refuses, the next two are offered 5
                // each, so refused shares move to later endpoints. Earlier endpoints get no second
                // offer.
                int slice = (remaining + (endpointCount - pass) - 1) / (endpointCount - pass);
                int done = target.receiveEnergy(slice, simulate);
                accepted += done;
                remaining -= done;
            }

            if (!simulate) {
                // Simulated calls consume neither budget nor rotation.
                transferredThisTick += accepted;
                roundRobinStart = (start + 1) % endpointCount;
            }
            return accepted;
        } finally {
            // Also runs on the early return when there are no receivers.
            receiversScratch.clear();
            distributing = false;
        }
    }

    /** A face of a network pipe that touches a non-pipe block, with a cache to that block. */
    private record Endpoint(BlockPos pipePos, Direction side, BlockCapabilityCache<IEnergyStorage, Direction> cache) {}
}
