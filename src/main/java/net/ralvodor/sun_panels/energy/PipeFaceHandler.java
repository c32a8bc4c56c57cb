package net.ralvodor.sun_panels.energy;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.transfer.TransferPreconditions;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;
import net.ralvodor.sun_panels.block.EnergyPipeBlockEntity;

/**
 * The energy handler an energy pipe exposes on one face. {@linkplain #insert Inserting} through a face
 * injects into the shared {@link PipeNetwork}, which spreads the energy round-robin over every other
 * connected endpoint, capped to the network's weakest tier. Extraction is not possible because the
 * network has no store to draw from.
 */
public final class PipeFaceHandler implements EnergyHandler {
    private final EnergyPipeBlockEntity pipe;
    private final Direction side;

    public PipeFaceHandler(EnergyPipeBlockEntity pipe, Direction side) {
        this.pipe = pipe;
        this.side = side;
    }

    @Override
    public long getAmountAsLong() {
        // Always empty: the pipe holds no buffer, and energy only passes straight through the
        // network.
        return 0L;
    }

    @Override
    public long getCapacityAsLong() {
        // Reported as the pipe tier's transfer rate.
        return pipe.getTier().transferRate();
    }

    @Override
    public int insert(int amount, TransactionContext transaction) {
        // Negative amounts are rejected before any network lookup; zero gets through but
        // distribute() returns 0 for it.
        TransferPreconditions.checkNonNegative(amount);
        PipeNetwork network = pipe.getOrBuildNetwork();
        // If there is no network, the face accepts nothing.
        if (network == null) {
            return 0;
        }
        // The pipe position and side identify the endpoint the energy came from, so distribute()
        // never sends it back there.
        return network.distribute(amount, pipe.getBlockPos(), side, transaction);
    }

    @Override
    public int extract(int amount, TransactionContext transaction) {
        return 0; // nothing stored to pull from on the pipe
    }
}
