package app.nms;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.EquipmentSlot;

public class PlacementChecks
{
    /**
     * Asks the server, as a block placement by the player, whether the player may build there.
     */
    public static boolean canBuild(Block block, Player player)
    {
        BlockPlaceEvent event = new BlockPlaceEvent(block, block.getState(), block.getRelative(BlockFace.DOWN),
                player.getInventory().getItemInMainHand(), player, true, EquipmentSlot.HAND);
        return EventBus.callEvent(event);
    }
}
