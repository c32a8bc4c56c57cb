// Stand-in for NeoForge's EnergyHandlerUtil: holds only what the mod calls.
package net.neoforged.neoforge.transfer.energy;

import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public final class EnergyHandlerUtil {
    private EnergyHandlerUtil() {
    }

    /**
     * Moves up to amount from one handler to the other, as much as both allow, and returns what
     * moved. A null transaction moves at once. Only what moved leaves a trace: the receiver is
     * offered just what the source holds, and the source gives just what the receiver took.
     */
    public static int move(EnergyHandler from, EnergyHandler to, int amount, TransactionContext transaction) {
        try (Transaction outer = Transaction.open(transaction)) {
            int available;
            try (Transaction simulation = Transaction.open(outer)) {
                // Never committed, so the source is left as it was.
                available = from.extract(amount, simulation);
            }
            int inserted = to.insert(available, outer);
            if (from.extract(inserted, outer) != inserted) {
                return 0;
            }
            outer.commit();
            return inserted;
        }
    }
}
