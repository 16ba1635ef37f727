package app.nms;

import dev.lone.itemsadder.Main;

import org.bukkit.Bukkit;

public class Scheduler
{
    /**
     * Runs the task on a later server tick; root placements are scheduled the same way.
     */
    public static void runTask(Runnable task, boolean root)
    {
        Bukkit.getScheduler().runTask(Main.getInstance(), task);
    }
}
