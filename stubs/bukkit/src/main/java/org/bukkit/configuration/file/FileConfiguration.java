package org.bukkit.configuration.file;

import java.util.Map;

/**
 * Stand-in for Bukkit's FileConfiguration: the top-level values of a YAML file.
 */
public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }
}
