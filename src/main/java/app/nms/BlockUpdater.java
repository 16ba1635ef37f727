/*
 * Process-wide singleton that reapplies a block's current state snapshot with force on, and with
 * physics as the caller asks.
 */
package app.nms;

import org.bukkit.block.Block;

public class BlockUpdater
{
    private static final BlockUpdater instance = new BlockUpdater();

    public static BlockUpdater getInstance()
    {
        return instance;
    }

    /**
     * Sends the block's state again.
     */
    public void updateBlock(Block block, boolean physics)
    {
        block.getState().update(true, physics);
    }
}
