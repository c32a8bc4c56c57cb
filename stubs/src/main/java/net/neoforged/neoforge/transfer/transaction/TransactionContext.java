// Stand-in for NeoForge's TransactionContext: what a transfer call takes part in.
package net.neoforged.neoforge.transfer.transaction;

public interface TransactionContext {
}
