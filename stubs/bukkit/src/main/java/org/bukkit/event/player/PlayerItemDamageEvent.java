package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's PlayerItemDamageEvent.
 */
public class PlayerItemDamageEvent extends Event implements Cancellable {
    private boolean cancelled;

    /**
     * All arguments, damage included, are ignored; Bukkit keeps them.
     */
    public PlayerItemDamageEvent(Player player, ItemStack item, int damage) {
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
