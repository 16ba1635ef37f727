/*
 * Keeps one world's custom block ids and int values in two separate maps keyed by the block's x,
 * y, z list, so any Block object at the same coordinates finds the same entry; contains looks only
 * at the id map.
 */
package app.nms;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.jetbrains.annotations.Nullable;

/**
 * The custom block ids and int data of one world, by block position.
 */
public class BlockStorage
{
    private final Map<List<Integer>, String> blockIds = new HashMap<>();
    private final Map<List<Integer>, Integer> intData = new HashMap<>();

    private static List<Integer> position(Block block)
    {
        // List.of compares and hashes by content, which is what lets a new list for the same
        // coordinates find an existing key.
        return List.of(block.getX(), block.getY(), block.getZ());
    }

    public void setBlockId(Block block, String namespacedID)
    {
        blockIds.put(position(block), namespacedID);
    }

    @Nullable
    public String getBlockId(Block block)
    {
        return blockIds.get(position(block));
    }

    public void setIntData(Block block, int value)
    {
        intData.put(position(block), value);
    }

    @Nullable
    public Integer getIntData(Block block)
    {
        return intData.get(position(block));
    }

    public boolean contains(Block block)
    {
        return blockIds.containsKey(position(block));
    }
}
