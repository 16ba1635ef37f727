package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's BlockPlaceEvent.
 */
public class BlockPlaceEvent extends Event implements Cancellable {
    private final Block placedBlock;
    private boolean cancelled;

    /**
     * Only the placed block is kept and the other arguments are dropped, so none of Bukkit's
     * getters for them exist.
     */
    public BlockPlaceEvent(Block placedBlock, BlockState replacedBlockState, Block placedAgainst, ItemStack itemInHand, Player player, boolean canBuild, EquipmentSlot hand) {
        this.placedBlock = placedBlock;
    }

    public Block getBlock() {
        return placedBlock;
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
