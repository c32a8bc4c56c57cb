// Stand-in for NeoForge's DeferredHolder: holds only what the mod calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

/** An entry of a DeferredRegister, empty until its registry's RegisterEvent. */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final String id;
    private T value;

    DeferredHolder(String id) {
        this.id = id;
    }

    /** "namespace:name". */
    public String getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not present: " + id);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    void bind(Object value) {
        this.value = (T) value;
    }
}
