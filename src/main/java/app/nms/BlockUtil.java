/*
 * Static block check: only empty blocks and liquids count as replaceable.
 */
package app.nms;

import org.bukkit.block.Block;

public class BlockUtil
{
    /**
     * Air or a liquid.
     */
    public static boolean isReplaceable(Block block)
    {
        return block.isEmpty() || block.isLiquid();
    }
}
