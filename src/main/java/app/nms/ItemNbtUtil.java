/*
 * Keeps a custom durability pair, max and current, as ints in the custom item compound of a stack,
 * and falls back to the material's vanilla damage when the max key is absent. Package-private
 * setters write through a CustomItem's own NItem, while public setters wrap the given stack in a
 * fresh NItem on each call. The other helpers cover vanilla damage checks, the Unbreaking roll,
 * using up stacks and the break sound.
 */
package app.nms;

import java.util.Random;

import lonelibs.dev.lone.fastnbt.nms.nbt.NCompound;
import lonelibs.dev.lone.fastnbt.nms.nbt.NItem;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Custom durability, kept in the custom item compound of the stack's NBT. Stacks without it fall
 * back to the vanilla durability of their material.
 */
public class ItemNbtUtil
{
    private static final String MAX_DURABILITY = "max_durability";
    private static final String DURABILITY = "durability";

    private static final Random random = new Random();

    static void setItemMaxDurability(CustomItem item, int maxDurability)
    {
        item.nbtItem.getCompound(CustomItem.NBT_COMPOUND).setInt(MAX_DURABILITY, maxDurability);
    }

    static void setItemDurability(CustomItem item, int durability)
    {
        item.nbtItem.getCompound(CustomItem.NBT_COMPOUND).setInt(DURABILITY, durability);
    }

    static void setUnbreakable(CustomItem item, boolean unbreakable)
    {
        ItemMeta meta = item.itemStack.getItemMeta();
        meta.setUnbreakable(unbreakable);
        item.itemStack.setItemMeta(meta);
    }

    private static NCompound read(ItemStack is)
    {
        return new NItem(is).getCompound(CustomItem.NBT_COMPOUND);
    }

    /**
     * refreshCopy follows setInt, as in CustomItem's constructor, so the written value reaches the
     * stack.
     */
    private static void write(ItemStack is, String key, int value)
    {
        NItem nbt = new NItem(is);
        nbt.getCompound(CustomItem.NBT_COMPOUND).setInt(key, value);
        nbt.refreshCopy();
    }

    /**
     * Only the presence of the max key decides between custom and vanilla durability; a stack with
     * only a current durability key counts as vanilla.
     */
    public static boolean hasDurability(ItemStack is)
    {
        return ItemNbtWrapper.hasNbt(is) && read(is).hasKey(MAX_DURABILITY);
    }

    public static int getMaxDurability(ItemStack is)
    {
        if (!hasDurability(is))
            return is.getType().getMaxDurability();
        return read(is).getInt(MAX_DURABILITY);
    }

    public static void setMaxDurability(ItemStack is, int maxDurability)
    {
        write(is, MAX_DURABILITY, maxDurability);
    }

    public static int getDurability(ItemStack is)
    {
        // Vanilla stores damage, not durability: a diamond sword (max 1561) with damage 1560
        // reports 1.
        if (!hasDurability(is))
            return is.getType().getMaxDurability() - is.getDurability();
        return read(is).getInt(DURABILITY);
    }

    public static void setDurability(ItemStack is, int durability)
    {
        write(is, DURABILITY, durability);
    }

    /**
     * The durability stays between 0 and the maximum.
     */
    public static ItemStack addDurability(ItemStack is, int durability)
    {
        // With durability 8 and max 10, adding 5 writes 10 and adding -20 writes 0.
        setDurability(is, MathUtil.clamp(getDurability(is) + durability, 0, getMaxDurability(is)));
        return is;
    }

    /**
     * Vanilla damage: one use left.
     */
    public static boolean isAlmostBroken(ItemStack is)
    {
        // Reads only the vanilla damage value and never the custom keys; a diamond sword at damage
        // 1560 gives true.
        return is.getType().getMaxDurability() - is.getDurability() == 1;
    }

    /**
     * Vanilla Unbreaking: a point of damage is absorbed with chance level / (level + 1).
     */
    public static boolean rollUnbreaking(int level)
    {
        // nextInt(level + 1) is 0 with chance 1/(level + 1), so level 3 returns true three times
        // in four and level 0 always returns false; a negative level makes nextInt throw.
        return random.nextInt(level + 1) > 0;
    }

    public static void breakItem(ItemStack is)
    {
        // Removes one item; at amount 1 this empties the stack.
        is.setAmount(is.getAmount() - 1);
    }

    public static void removeItem(ItemStack is)
    {
        is.setAmount(0);
        is.setType(Material.AIR);
    }

    public static void playBreakEffect(Player player, ItemStack is)
    {
        playBreakEffectAt(player.getEyeLocation(), is);
    }

    public static void playBreakEffectAt(Location location, ItemStack is)
    {
        location.getWorld().playSound(location, Sound.ENTITY_ITEM_BREAK, 1f, 1f);
    }

    public static boolean isNotEmpty(ItemStack is)
    {
        // Accepts null; a stack with amount 0 counts as empty even when its material is real.
        return is != null && is.getType() != Material.AIR && is.getAmount() > 0;
    }
}
