package org.bukkit.plugin;

import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Bukkit's PluginDescriptionFile, read from a plugin.yml.
 */
public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final List<String> depend;
    private final URL source;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(Map<String, Object> yaml, URL source) {
        this.name = String.valueOf(yaml.get("name"));
        this.version = String.valueOf(yaml.get("version"));
        this.main = String.valueOf(yaml.get("main"));
        this.depend = (List<String>) yaml.getOrDefault("depend", List.of());
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getDepend() {
        return depend;
    }

    /**
     * Stand-in only: where the plugin.yml was found, so that the plug-in's own resources beside it
     * can be read.
     */
    public URL getSource() {
        return source;
    }
}
