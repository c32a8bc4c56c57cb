// Stand-in for NeoForge's EnergyHandler: holds only what the mod calls.
package net.neoforged.neoforge.transfer.energy;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/** A store of energy; insert and extract return what moved and are undone if the transaction aborts. */
public interface EnergyHandler {
    long getAmountAsLong();

    long getCapacityAsLong();

    int insert(int amount, TransactionContext transaction);

    int extract(int amount, TransactionContext transaction);
}
