package org.bukkit.block.data;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's BlockData.
 */
public interface BlockData {
    Material getMaterial();
}
