package net.ralvodor.sun_panels.energy;

import net.neoforged.neoforge.transfer.energy.SimpleEnergyHandler;

/**
 * A solar panel's energy store. Generated energy is added through {@link #generate(int)}, and every
 * change notifies the owner through the given callback.
 */
public class PanelEnergyHandler extends SimpleEnergyHandler {
    private final Runnable onChanged;

    public PanelEnergyHandler(int capacity, Runnable onChanged) {
        // Insert and extract limits are both the capacity, so a single call may fill or drain the
        // whole store.
        super(capacity, capacity, capacity);
        this.onChanged = onChanged;
    }

    /** Adds generated energy, clamping to capacity. */
    public void generate(int amount) {
        // Non-positive amounts and a full store return before set(), so the change callback does
        // not run for them.
        if (amount <= 0 || energy >= capacity) {
            return;
        }
        set(Math.min(capacity, energy + amount));
    }

    public int getEnergy() {
        return energy;
    }

    public int getCapacity() {
        return capacity;
    }

    @Override
    protected void onEnergyChanged(int previousAmount) {
        // Runs after every change to the stored amount, including inserts and extracts from
        // outside this class.
        onChanged.run();
    }
}
