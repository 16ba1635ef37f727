package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

/**
 * Stand-in for Bukkit's Fire block data.
 */
public interface Fire extends BlockData {
    int getAge();

    void setAge(int age);
}
