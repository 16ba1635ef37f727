package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's scheduler: tasks run on the next tick of the stand-in server.
 */
public class BukkitScheduler {
    private List<Runnable> pending = new ArrayList<>();

    public void runTask(Plugin plugin, Runnable task) {
        pending.add(task);
    }

    /**
     * Stand-in only: the host runs the tasks due on this tick.
     */
    public void tick() {
        List<Runnable> due = pending;
        pending = new ArrayList<>();
        due.forEach(Runnable::run);
    }
}
