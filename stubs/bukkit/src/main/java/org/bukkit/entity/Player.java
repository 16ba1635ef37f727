package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for a Bukkit player standing at a location; messages go to the console.
 */
public class Player implements LivingEntity {
    private final String name;
    private final Location location;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public Location getEyeLocation() {
        // The eyes sit 1.62 above the centre of the block stood in, not above the exact position
        // as in Bukkit.
        return location.getBlock().getLocation().add(0.5, 1.62, 0.5);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }
}
