/*
 * Single shared registry: CustomItem's constructor registers each non-template item by namespaced
 * id, and lookups read that map. Each world gets its own BlockStorage, created on the first
 * request and reused after that.
 */
package app.nms;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

/**
 * The registered custom items by namespaced id, and the block storage of each world.
 */
public class ServiceLocator
{
    private static final ServiceLocator instance = new ServiceLocator();

    private final Map<String, CustomItem> items = new HashMap<>();
    private final Map<World, BlockStorage> blockStorages = new HashMap<>();

    public static ServiceLocator getInstance()
    {
        return instance;
    }

    void register(CustomItem item)
    {
        // A second item with the same namespaced id replaces the first.
        items.put(item.getNamespacedID(), item);
    }

    public boolean isCustomItemId(String namespacedID)
    {
        return items.containsKey(namespacedID);
    }

    @Nullable
    public CustomItem getItemById(String namespacedID)
    {
        return items.get(namespacedID);
    }

    @Nullable
    public CustomItem getItemByStack(ItemStack itemStack)
    {
        // A stack that is not a custom item gives a null id, and HashMap.get(null) finds nothing,
        // because register never stores a null key.
        return getItemById(CustomItem.getIdOf(itemStack));
    }

    public BlockStorage getBlockStorage(Block block)
    {
        return blockStorages.computeIfAbsent(block.getWorld(), world -> new BlockStorage());
    }
}
