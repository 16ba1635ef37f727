package app.nms;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EventBus
{
    /**
     * False only when a Cancellable event ended cancelled.
     */
    public static boolean callEvent(Event event)
    {
        Bukkit.getPluginManager().callEvent(event);
        return !(event instanceof Cancellable cancellable && cancellable.isCancelled());
    }
}
