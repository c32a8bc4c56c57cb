// Stand-in for NeoForge's Transaction: holds only what the mod and the transfer stand-ins call.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Changes made under it stand only if it commits; closing it uncommitted undoes them, nested ones included. */
public final class Transaction implements TransactionContext, AutoCloseable {
    private final Transaction outer;
    /** Each journal changed under this transaction, with its state from before the first change. */
    final Map<SnapshotJournal<?>, Object> snapshots = new LinkedHashMap<>();
    private boolean committed;

    private Transaction(Transaction outer) {
        this.outer = outer;
    }

    /** A transaction nested in outer, or a root one when outer is null. */
    public static Transaction open(TransactionContext outer) {
        return new Transaction((Transaction) outer);
    }

    public void commit() {
        committed = true;
        snapshots.forEach((journal, snapshot) -> {
            if (outer == null) {
                journal.rootCommitted(snapshot);
            } else {
                // The outer transaction keeps its own older snapshot where it has one.
                outer.snapshots.putIfAbsent(journal, snapshot);
            }
        });
    }

    @Override
    public void close() {
        if (committed) {
            return;
        }
        List<SnapshotJournal<?>> journals = new ArrayList<>(snapshots.keySet());
        for (int i = journals.size() - 1; i >= 0; i--) {
            journals.get(i).revert(snapshots.get(journals.get(i)));
        }
    }
}
