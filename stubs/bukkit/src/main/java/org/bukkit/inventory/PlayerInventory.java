package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's PlayerInventory: the main hand alone.
 */
public class PlayerInventory {
    private ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        itemInMainHand = item;
    }
}
