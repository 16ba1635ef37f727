/*
 * Wraps one ItemStack and answers questions about a custom tag compound in its NBT. Each answer is
 * cached in a nullable Boolean, where null means not yet computed. The NBT view is created in the
 * constructor only when the stack has NBT. The id getters read the namespace and id strings from
 * that compound.
 */
package app.nms;

import lonelibs.dev.lone.fastnbt.nms.nbt.NItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class ItemNbtWrapper
{
    /**
     * Null for a null, air or NBT-less stack, in which case isItemsAdder and isCustomBlock return
     * false.
     */
    NItem nbt;

    final ItemStack stack;

    Boolean hasNbtCache;
    Boolean isItemsAdderCache;
    Boolean isCustomBlockCache;

    public ItemNbtWrapper(ItemStack itemStack)
    {
        this.stack = itemStack;

        if (this.hasNbtData())
        {
            this.nbt = new NItem(itemStack);
        }
    }

    //region Private String Helpers
    /**
     * key = "namespace" | "id"
     */
    @Nullable
    private String getItemsAdderString(String key)
    {
        if (nbt.hasKey("itemsadder"))
        {
            return this.nbt.getCompound("itemsadder").getString(key);
        }

        return null;
    }
    //endregion

    public boolean isItemsAdder()
    {
        if (this.nbt == null)
        {
            return false;
        }
        if (this.isItemsAdderCache == null && this.hasNbtData())
        {
            this.isItemsAdderCache = this.nbt.hasKey("itemsadder");
        }
        return this.isItemsAdderCache;
    }
    public boolean isCustomBlock()
    {
        if (this.nbt == null)
        {
            return false;
        }

        // Uses isItemsAdder's cache only when it was already computed as false. Otherwise it looks
        // the namespaced id up in the registry and caches whether the result is a CustomBlock.
        if (this.isItemsAdderCache != null && !this.isItemsAdderCache)
        {
            return false;
        }

        if (this.isCustomBlockCache == null)
        {
            this.isCustomBlockCache = ServiceLocator.getInstance().getItemById(this.getNamespacedID()) instanceof CustomBlock;
        }
        return this.isCustomBlockCache;
    }

    public static boolean hasNbt(ItemStack itemStack)
    {
        if (itemStack == null || itemStack.getType() == Material.AIR)
        {
            return false;
        }
        return NItem.hasNBT(itemStack);
    }
    public boolean hasNbtData()
    {
        if (this.hasNbtCache == null)
        {
            this.hasNbtCache = ItemNbtWrapper.hasNbt(this.stack);
        }

        return this.hasNbtCache;
    }

    public boolean isSameItem(ItemStack other)
    {
        // Only the id strings from CustomItem.getIdOf are compared, and only when this stack has
        // the compound and the other is a custom item.
        if (this.isItemsAdder() && CustomItem.isCustomItem(other))
        {
            return CustomItem.getIdOf(this.stack).equals(CustomItem.getIdOf(other));
        }
        return false;
    }
    public boolean isNamespacedId(String namespacedID)
    {
        if (!this.isItemsAdder())
        {
            return false;
        }

        return this.getNamespacedID().equals(namespacedID);
    }

    public String getNamespacedID()
    {
        // String concatenation turns a missing part into the text "null", so a stack without the
        // compound yields "null:null".
        return this.getItemsAdderString("namespace") + ":" + this.getItemsAdderString("id");
    }
    public String getNamespace()
    {
        return this.getItemsAdderString("namespace");
    }

    public String getItemId()
    {
        return this.getItemsAdderString("id");
    }
}
