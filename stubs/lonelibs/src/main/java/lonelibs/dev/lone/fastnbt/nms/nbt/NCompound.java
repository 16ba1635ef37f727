package lonelibs.dev.lone.fastnbt.nms.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a FastNBT compound tag, over a map of its values.
 */
public class NCompound {
    final Map<String, Object> values;

    NCompound(Map<String, Object> values) {
        this.values = values;
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        return (String) values.get(key);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    /**
     * 0 when the key is missing.
     */
    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void setInt(String key, int value) {
        values.put(key, value);
    }

    /**
     * The compound under key, added empty when missing.
     */
    @SuppressWarnings("unchecked")
    public NCompound getCompound(String key) {
        return new NCompound((Map<String, Object>) values.computeIfAbsent(key, k -> new LinkedHashMap<>()));
    }
}
