package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Fire;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for Bukkit's static entry point, backed by the running stand-in Server.
 */
public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static String getVersion() {
        return server.getVersion();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static BlockData createBlockData(Material material) {
        // Only FIRE data has an age here; every other material gets data holding just its
        // material, unlike Bukkit's typed block data.
        if (material != Material.FIRE)
            return () -> material;
        return new Fire() {
            private int age;

            public Material getMaterial() {
                return Material.FIRE;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }
        };
    }
}
