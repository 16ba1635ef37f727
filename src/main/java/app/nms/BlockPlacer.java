/*
 * Contract for objects that put themselves into the world by block or by location, with or without
 * an update, plus a check whether placement is allowed.
 */
package app.nms;

import org.bukkit.Location;
import org.bukkit.block.Block;

public interface BlockPlacer
{
    //
    // Item
    //
    boolean placeOnBlock(Block block, boolean update);
    boolean placeAtLocation(Location location);
    boolean placeSimple(Block block);

    //
    // Block
    //
    boolean canPlaceOn(Block block);
    boolean placeWithoutUpdate(Block block, boolean update);
}
