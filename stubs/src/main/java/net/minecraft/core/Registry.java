// Stand-in for Minecraft's Registry: holds only what the mod's start and the host read.
package net.minecraft.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

/** Registered values by id ("namespace:path"), in registration order. */
public final class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<String, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<Registry<T>> key() {
        return key;
    }

    public T register(String id, T value) {
        entries.put(id, value);
        return value;
    }

    public Map<String, T> entries() {
        return Collections.unmodifiableMap(entries);
    }
}
