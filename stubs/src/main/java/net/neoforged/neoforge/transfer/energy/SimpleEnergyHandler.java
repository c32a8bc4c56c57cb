// Stand-in for NeoForge's SimpleEnergyHandler: holds only what the mod and the receiver call.
package net.neoforged.neoforge.transfer.energy;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.transfer.TransferPreconditions;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/** A store bounded by its capacity and by per-call insert and extract limits, taking part in transactions. */
public class SimpleEnergyHandler extends SnapshotJournal<Integer> implements EnergyHandler {
    protected int energy;
    protected int capacity;
    private final int maxInsert;
    private final int maxExtract;

    public SimpleEnergyHandler(int capacity, int maxInsert, int maxExtract) {
        this.capacity = capacity;
        this.maxInsert = maxInsert;
        this.maxExtract = maxExtract;
    }

    /** Sets the amount outside any transaction. */
    public void set(int amount) {
        int previous = energy;
        energy = amount;
        onEnergyChanged(previous);
    }

    /** Runs after each change of the amount: at once for set, at the outermost commit for a transfer. */
    protected void onEnergyChanged(int previousAmount) {
    }

    @Override
    public long getAmountAsLong() {
        return energy;
    }

    @Override
    public long getCapacityAsLong() {
        return capacity;
    }

    @Override
    public int insert(int amount, TransactionContext transaction) {
        TransferPreconditions.checkNonNegative(amount);
        int inserted = Math.min(amount, Math.min(maxInsert, capacity - energy));
        if (inserted > 0) {
            updateSnapshots(transaction);
            energy += inserted;
        }
        return inserted;
    }

    @Override
    public int extract(int amount, TransactionContext transaction) {
        TransferPreconditions.checkNonNegative(amount);
        int extracted = Math.min(amount, Math.min(maxExtract, energy));
        if (extracted > 0) {
            updateSnapshots(transaction);
            energy -= extracted;
        }
        return extracted;
    }

    @Override
    protected Integer createSnapshot() {
        return energy;
    }

    @Override
    protected void revertToSnapshot(Integer snapshot) {
        energy = snapshot;
    }

    @Override
    protected void onRootCommit(Integer originalState) {
        if (originalState != energy) {
            onEnergyChanged(originalState);
        }
    }

    public void serialize(ValueOutput output) {
        output.putInt("energy", energy);
    }

    public void deserialize(ValueInput input) {
        energy = input.getIntOr("energy", 0);
    }
}
