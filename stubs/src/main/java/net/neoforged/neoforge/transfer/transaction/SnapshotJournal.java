// Stand-in for NeoForge's SnapshotJournal: holds only what the mod and the transfer stand-ins call.
package net.neoforged.neoforge.transfer.transaction;

/** State that takes part in transactions through snapshots of type T. */
public abstract class SnapshotJournal<T> {
    protected abstract T createSnapshot();

    protected abstract void revertToSnapshot(T snapshot);

    /** Runs once the outermost transaction commits, with the state from before it. */
    protected void onRootCommit(T originalState) {
    }

    /** Call before changing the state: the first call in a transaction takes its snapshot. */
    public void updateSnapshots(TransactionContext transaction) {
        Transaction current = (Transaction) transaction;
        if (!current.snapshots.containsKey(this)) {
            current.snapshots.put(this, createSnapshot());
        }
    }

    @SuppressWarnings("unchecked")
    void revert(Object snapshot) {
        revertToSnapshot((T) snapshot);
    }

    @SuppressWarnings("unchecked")
    void rootCommitted(Object snapshot) {
        onRootCommit((T) snapshot);
    }
}
