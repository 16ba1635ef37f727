/*
 * Places a custom fire block that carries a fixed age. Placement needs a solid block below, sets
 * vanilla fire block data with that age, and records both the namespaced id and the age in
 * BlockStorage. The static getAge and setAge read and write that stored age, not the world's block
 * data.
 */
package app.nms;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Fire;

public class FireBlock extends BaseBlock {

    public FireState fireState;

    public FireBlock(boolean template, ModelHost namespace, String id, String model, Material material, int age) {
        super(template, namespace, id, model, material, PlacementMode.FIRE);

        this.fireState = new FireState(age);
    }

    @Override
    public boolean placeOnBlock(Block block, boolean update)
    {
        // Fails before touching storage when the block below is not solid, the same test
        // canPlaceOn answers.
        Block under = block.getRelative(BlockFace.DOWN);
        if (!under.getType().isSolid())
            return false;

        Fire fire = (Fire) Bukkit.createBlockData(Material.FIRE);
        fire.setAge(this.fireState.age);
        BlockStorage storage = ServiceLocator.getInstance().getBlockStorage(block);

        // The storage id and int data are written before the block data is set, and the int data
        // holds the same age as the block data.
        storage.setBlockId(block, getNamespacedID());
        storage.setIntData(block, this.fireState.age);
        block.setBlockData(fire, update);
        return true;
    }

    @Override
    public boolean placeSimple(Block block)
    {
        // Always places without a block update.
        return this.placeOnBlock(block, false);
    }

    @Override
    public boolean placeAtLocation(Location location)
    {
        return this.placeSimple(location.getBlock());
    }

    @Override
    public boolean canPlaceOn(Block block)
    {
        return block.getRelative(BlockFace.DOWN).getType().isSolid();
    }

    @Override
    public boolean placeWithoutUpdate(Block block, boolean update)
    {
        // Passes the flag through unchanged, so update true still updates here.
        return this.placeOnBlock(block, update);
    }


    //
    // Static
    //
    public static int getAge(Block block)
    {
        BlockStorage storage = ServiceLocator.getInstance().getBlockStorage(block);
        if (storage.contains(block))
        {
            // A block without a storage entry or without int data reads as age 0.
            Integer age = storage.getIntData(block);
            if (age != null)
            {
                return age;
            }
        }
        return 0;
    }
    public static void setAge(Block block, int age) {
        // Only storage changes; the Fire block data in the world keeps its age.
        BlockStorage storage = ServiceLocator.getInstance().getBlockStorage(block);
        storage.setIntData(block, age);
    }

}
