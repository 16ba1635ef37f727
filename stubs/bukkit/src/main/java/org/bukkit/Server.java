package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server (not rebuilt here): one world, the plug-ins found by their
 * plugin.yml on the classpath, and a tick loop that runs scheduled tasks. Run it with main, or
 * boot it in-process with start.
 */
public class Server {
    public final World world = new World();
    private final String minecraftVersion;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private volatile boolean running = true;

    private Server(String minecraftVersion) {
        this.minecraftVersion = minecraftVersion;
    }

    public static void main(String[] args) throws Exception {
        Server server = start(System.getProperty("minecraft.version", "1.21"), new File("."));
        Thread console = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine() && !in.nextLine().trim().equals("stop")) {
                System.out.println("Type stop to stop the server.");
            }
            server.shutdown();
        });
        console.setDaemon(true);
        console.start();
        while (server.running) {
            server.tick();
            Thread.sleep(50);
        }
        System.out.println("Stopping the server");
        server.disablePlugins();
    }

    /**
     * Boots a server of the given Minecraft version whose plug-ins keep their data under dir:
     * every plug-in is created, then loaded, then enabled, each after those it depends on.
     */
    public static Server start(String minecraftVersion, File dir) throws Exception {
        Server server = new Server(minecraftVersion);
        Bukkit.server = server;
        System.out.println("Starting the stand-in server for Minecraft " + minecraftVersion);

        List<PluginDescriptionFile> found = new ArrayList<>();
        for (URL url : Collections.list(Server.class.getClassLoader().getResources("plugin.yml"))) {
            try (InputStream in = url.openStream()) {
                found.add(new PluginDescriptionFile(new Yaml().load(in), url));
            }
        }
        List<JavaPlugin> loaded = new ArrayList<>();
        while (!found.isEmpty()) {
            // A plug-in is taken once none of the plug-ins still waiting is one it depends on, and
            // on a cycle the first waiting one is taken. A dependency that was never found does
            // not hold a plug-in back, unlike Bukkit, which refuses to load a plug-in whose
            // required dependency is missing.
            PluginDescriptionFile next = found.stream()
                    .filter(d -> found.stream().noneMatch(o -> d.getDepend().contains(o.getName())))
                    .findFirst().orElse(found.get(0));
            found.remove(next);
            JavaPlugin plugin;
            try {
                plugin = (JavaPlugin) Class.forName(next.getMain()).getDeclaredConstructor().newInstance();
                loaded.add(plugin);
            } catch (Throwable t) {
                System.out.println("Could not create " + next.getName() + ": " + t);
                // A plug-in whose main class cannot be created is still listed, as a never-enabled
                // placeholder carrying its description, so getPlugin by its name is not null here;
                // Bukkit does not list a plug-in that failed to load.
                plugin = new JavaPlugin() {};
            }
            plugin.init(next, new File(dir, "plugins/" + next.getName()));
            server.pluginManager.addPlugin(plugin);
        }
        for (JavaPlugin plugin : new ArrayList<>(loaded)) {
            try {
                plugin.onLoad();
            } catch (Throwable t) {
                System.out.println("Error occurred while loading " + plugin.getDescription().getName() + ": " + t);
                loaded.remove(plugin);
            }
        }
        for (JavaPlugin plugin : loaded) {
            if (!server.running)
                break;
            System.out.println("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
            server.pluginManager.enablePlugin(plugin);
        }
        for (Plugin plugin : server.pluginManager.getPlugins())
            System.out.println(plugin.getDescription().getName() + " " + plugin.getDescription().getVersion() + ": " + (plugin.isEnabled() ? "enabled" : "disabled"));
        return server;
    }

    public String getVersion() {
        return "Stand-in (MC: " + minecraftVersion + ")";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Ends the tick loop; nothing more is enabled once it is called.
     */
    public void shutdown() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void tick() {
        scheduler.tick();
    }

    public void disablePlugins() {
        for (Plugin plugin : pluginManager.getPlugins())
            pluginManager.disablePlugin(plugin);
    }
}
