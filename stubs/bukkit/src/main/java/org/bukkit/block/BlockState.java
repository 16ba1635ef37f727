package org.bukkit.block;

import org.bukkit.block.data.BlockData;

/**
 * Stand-in for Bukkit's BlockState: a snapshot of a block's data.
 */
public class BlockState {
    private final Block block;
    private final BlockData data;

    BlockState(Block block) {
        this.block = block;
        this.data = block.getBlockData();
    }

    public boolean update(boolean force, boolean applyPhysics) {
        block.setBlockData(data, applyPhysics);
        return true;
    }
}
