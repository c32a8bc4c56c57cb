// Stand-in for Minecraft's saved block entity data: a plain key/value store the host hands between block entities.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyValueStore implements ValueOutput, ValueInput {
    private final Map<String, Integer> values = new LinkedHashMap<>();

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public int getIntOr(String key, int defaultValue) {
        return values.getOrDefault(key, defaultValue);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
