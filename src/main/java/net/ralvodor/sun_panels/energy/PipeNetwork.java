package net.ralvodor.sun_panels.energy;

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
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;
import net.ralvodor.sun_panels.block.EnergyPipeBlockEntity;

/**
 * A connected set of energy pipes acting as one logical energy bus. Built by flooding outward from any
 * member. Spreads incoming energy across every attached endpoint via a round-robin balancer, capped to
 * the weakest member's tier and to a per-gametime throughput budget.
 */
public final class PipeNetwork {
    /**
     * Cached once, because values() returns a fresh array on every call.
     */
    private static final Direction[] DIRECTIONS = Direction.values();

    /** A neighbouring face: the pipe it hangs off, which side, and a capability cache for it. */
    private record Endpoint(BlockPos pipePos, Direction side, BlockCapabilityCache<EnergyHandler, Direction> cache) {
    }

    private final ServerLevel level;
    private final List<EnergyPipeBlockEntity> members = new ArrayList<>();
    private final List<Endpoint> endpoints = new ArrayList<>();
    /** Scratch list reused by {@link #distribute}; held on the (long-lived) network to avoid per-call allocs. */
    private final List<EnergyHandler> receiversScratch = new ArrayList<>();

    /**
     * Starts at the maximum so the first member's rate wins the min; the origin guarantees at
     * least one member.
     */
    private int transferRate = Integer.MAX_VALUE;
    private boolean valid = true;
    /**
     * Re-entrancy guard: if a receiver's insert leads back into this network, the nested call
     * moves nothing.
     */
    private boolean distributing;

    // Per-gametime throughput budget (transactional, so a rolled-back transfer restores it).
    private long budgetTick = Long.MIN_VALUE;
    private int transferredThisTick;
    private final BudgetJournal budgetJournal = new BudgetJournal();
    // Round-robin start index, rotated after each successful transfer (journaled with the budget,
    // so an aborted transfer keeps its turn).
    private int roundRobinStart;

    private PipeNetwork(ServerLevel level) {
        this.level = level;
    }

    /** Flood-fills from {@code origin} and builds the network, attaching it to all reachable pipes. */
    public static PipeNetwork build(ServerLevel level, EnergyPipeBlockEntity origin) {
        PipeNetwork network = new PipeNetwork(level);
        Set<BlockPos> visited = new HashSet<>();
        ArrayDeque<EnergyPipeBlockEntity> queue = new ArrayDeque<>();

        // The origin is marked visited up front so a neighbour never queues it a second time.
        visited.add(origin.getBlockPos());
        queue.add(origin);

        while (!queue.isEmpty()) {
            EnergyPipeBlockEntity pipe = queue.poll();
            network.members.add(pipe);
            // The network's rate ends as the lowest tier rate among its members.
            network.transferRate = Math.min(network.transferRate, pipe.getTier().transferRate());
            pipe.attachNetwork(network);

            BlockPos pipePos = pipe.getBlockPos();
            for (Direction side : DIRECTIONS) {
                BlockPos neighborPos = pipePos.relative(side);
                // Never force-load chunks here.
                BlockEntity neighbor = level.isLoaded(neighborPos) ? level.getBlockEntity(neighborPos) : null;
                // Removed pipes and unloaded positions fall through and become endpoints like any
                // other block.
                if (neighbor instanceof EnergyPipeBlockEntity neighborPipe && !neighborPipe.isRemoved()) {
                    // Each pipe is queued at most once; pipe-to-pipe faces never become endpoints.
                    if (visited.add(neighborPos)) {
                        queue.add(neighborPipe);
                    }
                } else {
                    // Everything that isn't a live pipe becomes an endpoint.
                    network.addEndpoint(pipe, side, neighborPos);
                }
            }
        }
        return network;
    }

    private void addEndpoint(EnergyPipeBlockEntity pipe, Direction side, BlockPos neighborPos) {
        // The query is for the neighbour's face that points back at this pipe. The cache stays
        // valid until the network is invalidated or the pipe is removed. The empty listener means
        // nothing is pushed on change, since the capability is read again on every distribute().
        BlockCapabilityCache<EnergyHandler, Direction> cache = BlockCapabilityCache.create(
                Capabilities.Energy.BLOCK,
                level,
                neighborPos,
                side.getOpposite(),
                () -> valid && !pipe.isRemoved(),
                () -> {
                });
        endpoints.add(new Endpoint(pipe.getBlockPos(), side, cache));
    }

    public boolean isValid() {
        return valid;
    }

    /** Marks this network dead and detaches every member. */
    public void invalidate() {
        // Idempotent, so invalidating a network that is already dead does nothing.
        if (!valid) {
            return;
        }
        valid = false;
        for (EnergyPipeBlockEntity member : members) {
            member.detachNetwork(this);
        }
        members.clear();
        endpoints.clear();
    }

    /** Called from {@link PipeFaceHandler#insert}: spreads {@code amount} across all endpoints except the source. */
    int distribute(int amount, BlockPos sourcePipe, Direction sourceSide, TransactionContext transaction) {
        // A dead network, a nested call or a non-positive amount all move nothing.
        if (!valid || distributing || amount <= 0) {
            return 0;
        }
        // Effective budget this call, accounting for what's already been moved this gametick.
        long now = level.getGameTime();
        // Usage resets once game time moves on. Example: rate 100, 60 already moved this tick,
        // request 80 gives a budget of 40.
        int used = budgetTick == now ? transferredThisTick : 0;
        int budget = Math.min(amount, transferRate - used);
        if (budget <= 0) {
            return 0;
        }

        distributing = true;
        try {
            // Collect resolvable receivers, skipping the face the energy came in on and other pipes' face handlers.
            for (Endpoint endpoint : endpoints) {
                if (endpoint.side() == sourceSide && endpoint.pipePos().equals(sourcePipe)) {
                    continue;
                }
                EnergyHandler receiver = endpoint.cache().getCapability();
                if (receiver == null || receiver instanceof PipeFaceHandler) {
                    continue;
                }
                receiversScratch.add(receiver);
            }

            int count = receiversScratch.size();
            if (count == 0) {
                return 0;
            }

            int sent = 0;
            // The endpoint count can change between calls, so the stored start is reduced modulo
            // the current count.
            int start = roundRobinStart % count;
            for (int i = 0; i < count && sent < budget; i++) {
                EnergyHandler receiver = receiversScratch.get((start + i) % count);
                // Re-split the remaining budget evenly across the receivers still left.
                int share = (budget - sent + (count - i) - 1) / (count - i);
                sent += receiver.insert(share, transaction);
            }

            // Record the consumed budget transactionally so an aborted transfer rolls it back.
            if (sent > 0) {
                // The snapshot must be taken before the fields change, so that a rollback restores
                // the values from before this call.
                budgetJournal.updateSnapshots(transaction);
                budgetTick = now;
                transferredThisTick = used + sent;
                // The rotation happens only when something moved, so the next call starts at the
                // following receiver.
                roundRobinStart = (start + 1) % count;
            }
            return sent;
        } finally {
            // Runs on every exit, including the count == 0 return, so the scratch list starts
            // empty and the guard is cleared.
            receiversScratch.clear();
            distributing = false;
        }
    }

    /**
     * The budget fields and the round-robin start captured by a transaction snapshot.
     */
    private record Budget(long tick, int transferred, int start) {
    }

    /**
     * Lets the per-tick budget take part in transactions: an aborted transfer restores the tick,
     * the amount moved and the round-robin start.
     */
    private final class BudgetJournal extends SnapshotJournal<Budget> {
        @Override
        protected Budget createSnapshot() {
            return new Budget(budgetTick, transferredThisTick, roundRobinStart);
        }

        @Override
        protected void revertToSnapshot(Budget snapshot) {
            budgetTick = snapshot.tick();
            transferredThisTick = snapshot.transferred();
            roundRobinStart = snapshot.start();
        }
    }
}
