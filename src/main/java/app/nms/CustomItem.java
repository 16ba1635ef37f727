package app.nms;

import lonelibs.dev.lone.fastnbt.nms.nbt.NCompound;
import lonelibs.dev.lone.fastnbt.nms.nbt.NItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

/**
 * An item of a namespace. Its stack carries the namespace and id in the NBT compound that
 * ItemNbtWrapper reads; items that are not templates are registered in ServiceLocator.
 */
public class CustomItem
{
    static final String NBT_COMPOUND = "itemsadder";

    public boolean template;
    public final ModelHost namespace;
    public final String id;
    public final String model;
    public final Material material;

    public final ItemStack itemStack;
    public final NItem nbtItem;

    public CustomItem(boolean template, ModelHost namespace, String id, String model, Material material)
    {
        this.template = template;
        this.namespace = namespace;
        this.id = id;
        this.model = model;
        this.material = material;

        this.itemStack = new ItemStack(material);
        this.nbtItem = new NItem(itemStack);
        NCompound data = nbtItem.getCompound(NBT_COMPOUND);
        data.setString("namespace", namespace.name);
        data.setString("id", id);
        nbtItem.refreshCopy();

        if (!template)
        {
            ServiceLocator.getInstance().register(this);
        }
    }

    public String getNamespacedID()
    {
        return namespace.name + ":" + id;
    }

    public static boolean isCustomItem(ItemStack itemStack)
    {
        return new ItemNbtWrapper(itemStack).isItemsAdder();
    }

    /**
     * The namespaced id, or null for a stack that is not a custom item.
     */
    @Nullable
    public static String getIdOf(ItemStack itemStack)
    {
        ItemNbtWrapper wrapper = new ItemNbtWrapper(itemStack);
        return wrapper.isItemsAdder() ? wrapper.getNamespacedID() : null;
    }

    public static boolean matchesId(ItemStack itemStack, String namespacedID)
    {
        return new ItemNbtWrapper(itemStack).isNamespacedId(namespacedID);
    }
}
