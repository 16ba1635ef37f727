package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's PlayerItemBreakEvent.
 */
public class PlayerItemBreakEvent extends Event {
    /**
     * Ignores both arguments, unlike Bukkit's event.
     */
    public PlayerItemBreakEvent(Player player, ItemStack brokenItem) {
    }
}
