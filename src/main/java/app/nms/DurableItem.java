/*
 * Handles durability for custom items. An instance mirrors its maximum and current durability into
 * item NBT through ItemNbtUtil, while the static helpers read and change durability stored on
 * ItemStacks. damageItem is the main path: it filters out zero damage, stacks without durability
 * and unbreakable items, and lets each Unbreaking roll cancel one point. It then hands the
 * remainder to the player or entity variant, which removes durability and breaks the stack at zero
 * or below. Persistent damage never breaks a stack, and a persistent stack already at zero takes
 * no more.
 */
package app.nms;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.Nullable;

public class DurableItem extends CustomItem {

    public int maxDurability;
    public int durability;
    public boolean damageable;

    public DurableItem(boolean template, ModelHost namespace, String id, String model, Material material,
                       int maxDurability, int durability, boolean damageable, boolean unbreakable)
    {
        // Maximum durability is set before current durability. Each setter refreshes the nbtItem
        // copy after writing, keeping it in step with the fields.
        super(template, namespace, id, model, material);

        this.damageable = damageable;
        this.setMaxDurability(maxDurability);
        this.setDurability(durability);

        initUnbreakable(unbreakable);
    }

    private void initUnbreakable(boolean isUnbreakable)
    {
        ItemNbtUtil.setUnbreakable(this, isUnbreakable);
        this.nbtItem.refreshCopy();
    }

    public void setMaxDurability(int maxDurability) {
        ItemNbtUtil.setItemMaxDurability(this, maxDurability);
        this.nbtItem.refreshCopy();
        this.maxDurability = maxDurability;
    }

    public void setDurability(int durability) {
        ItemNbtUtil.setItemDurability(this, durability);
        this.nbtItem.refreshCopy();
        this.durability = durability;
    }

    public boolean isDamageable() {
        return damageable;
    }

    public void setDamageable(boolean value) {
        damageable = value;
    }

    public static int getMaxDurability(ItemStack is) {
        return ItemNbtUtil.getMaxDurability(is);
    }

    public static void setMaxDurabilityOf(ItemStack is, int maxDurability) {
        ItemNbtUtil.setMaxDurability(is, maxDurability);
    }

    public static int getDurabilityOf(ItemStack is) {
        return ItemNbtUtil.getDurability(is);
    }

    public static void setDurabilityOf(ItemStack is, int durability) {
        ItemNbtUtil.setDurability(is, durability);
    }

    public static void addDurability(ItemStack is, int durability) {
        ItemNbtUtil.addDurability(is, durability);
    }

    public static void removeDurability(ItemStack is, int durability)
    {
        addDurability(is, -durability);
    }

    /**
     * The break test uses the durability read before removal: 3 durability and 5 damage gives -2
     * and breaks a damageable item. A cancelled damage event leaves the stack untouched.
     */
    private static void applyDamageToPlayer(Player player, ItemStack is, boolean persistent, int damageAmount, boolean callEvent)
    {
        if (is == null || is.getType() == Material.AIR)
        {
            return;
        }

        int durability = DurableItem.getDurabilityOf(is);
        if (durability == 0 && persistent)
        {
            return;
        }

        if (callEvent && fireDamageEvent(player, is, damageAmount))
        {
            return;
        }

        DurableItem.removeDurability(is, damageAmount);
        // Not null-checked here, because damageItem has already returned for stacks with no
        // registered item.
        DurableItem durableItem = (DurableItem) ServiceLocator.getInstance().getItemByStack(is);

        if (durability - damageAmount <= 0 && !persistent && durableItem.isDamageable()) {
            EventBus.callEvent(new PlayerItemBreakEvent(player, is));
            ItemNbtUtil.playBreakEffect(player, is);
            ItemNbtUtil.breakItem(is);
            // If breakItem left the stack non-empty, removeBrokenItem removes it as well.
            if (is.getType() != Material.AIR && is.getAmount() > 0)
                DurableItem.removeBrokenItem(is);
        }
    }

    /**
     * Same as the player variant but without the damage and break events; a null entity only skips
     * the break effect.
     */
    private static void applyDamageToEntity(LivingEntity livingEntity, ItemStack is, boolean persistent, int damageAmount)
    {
        if (is == null || is.getType() == Material.AIR)
        {
            return;
        }

        int durability = getDurabilityOf(is);
        if (durability == 0 && persistent)
        {
            return;
        }

        DurableItem.removeDurability(is, damageAmount);
        DurableItem durableItem = (DurableItem) ServiceLocator.getInstance().getItemByStack(is);

        if (durability - damageAmount <= 0 && !persistent && durableItem.isDamageable()) {
            if (livingEntity != null)
                ItemNbtUtil.playBreakEffectAt(livingEntity.getEyeLocation(), is);
            ItemNbtUtil.breakItem(is);
            if (is.getType() != Material.AIR && is.getAmount() > 0)
                DurableItem.removeBrokenItem(is);
        }
    }

    public static boolean isDamageableItem(ItemStack itemStack)
    {
        return ItemNbtUtil.hasDurability(itemStack);
    }

    public static boolean isBroken(ItemStack is) {
        if (!isDamageableItem(is))
               return false;

        return getDurabilityOf(is) <= 0;
    }

    public static boolean isDamaged(ItemStack is)
    {
        // Compares current to maximum durability without checking isDamageableItem first.
        return getDurabilityOf(is) < getMaxDurability(is);
    }

    /**
     * A stack without durability data falls back to ItemNbtUtil.isAlmostBroken; otherwise only
     * exactly 1 remaining counts.
     */
    public static boolean isAlmostBroken(ItemStack is) {
        if (!isDamageableItem(is))
               return ItemNbtUtil.isAlmostBroken(is);
        return getDurabilityOf(is) == 1;
    }

    public static void removeBrokenItem(ItemStack is) {
        ItemNbtUtil.removeItem(is);
    }

    /**
     * Unlike removeDurability, this returns the stack that ItemNbtUtil.addDurability gives back.
     */
    public static ItemStack withDamage(ItemStack itemStack, int damage) {
        return ItemNbtUtil.addDurability(itemStack, -damage);
    }

    public static ItemStack damageItemSimple(ItemStack itemStack, int damage, boolean persistent)
    {
        return damageItem(itemStack, damage, null, persistent, true);
    }

    public static void damageMainHand(int damage, Player player)
    {
        // The damaged stack is written back into the main hand so the inventory sees the change.
        ItemStack item = player.getInventory().getItemInMainHand();
        item = damageWithEntity(item, damage, player);
        player.getInventory().setItemInMainHand(item);
    }

    public static ItemStack damageWithEntity(ItemStack itemStack, int damage, LivingEntity livingEntity)
    {
        return damageItem(itemStack, damage, livingEntity, false, true);
    }

    /**
     * The same stack instance is changed in place and returned.
     */
    public static ItemStack damageItem(ItemStack itemStack, int damage, LivingEntity livingEntity, boolean persistent, boolean callEvent)
    {
        if (damage == 0)
        {
            return itemStack;
        }
        if (!ItemNbtUtil.hasDurability(itemStack))
        {
            return itemStack;
        }

        ItemMeta im = itemStack.getItemMeta();
        if (im.isUnbreakable())
        {
            return itemStack;
        }

        if (im.hasEnchant(Enchantment.UNBREAKING) )
        {
            // The counter starts from the original damage, so every point gets its own roll while
            // damage shrinks. With 3 damage and two successful rolls, 1 point remains.
            for (int i = damage; i > 0; i--) {
                int level = im.getEnchantLevel(Enchantment.UNBREAKING);
                if (ItemNbtUtil.rollUnbreaking(level))
                    damage--;
            }
        }
        if (damage == 0)
        {
            return itemStack;
        }
        DurableItem itemHolder = (DurableItem) ServiceLocator.getInstance().getItemByStack(itemStack);

        // Stacks with durability data but no registered item are returned unchanged.
        if (itemHolder == null)
        {
            return itemStack;
        }
        // A stack already at zero or below is damaged further only when its item is damageable.
        if (DurableItem.isBroken(itemStack) && !itemHolder.isDamageable())
        {
            return itemStack;
        }

        // A null entity is not a Player, so it takes the entity path.
        if (livingEntity instanceof Player player)
            applyDamageToPlayer(player, itemStack, persistent, damage, callEvent);
        else
            applyDamageToEntity(livingEntity, itemStack, persistent, damage);

        // This runs regardless of isDamageable, so a non-persistent stack at zero or below is
        // broken here as well, unless the damage above already broke it.
        if (!persistent && ItemNbtUtil.isNotEmpty(itemStack) && DurableItem.getDurabilityOf(itemStack) <= 0)
        {
            if (livingEntity instanceof Player player) {
                EventBus.callEvent(new PlayerItemBreakEvent(player, itemStack));
                ItemNbtUtil.playBreakEffect(player, itemStack);
            }
            ItemNbtUtil.breakItem(itemStack);
        }

        return itemStack;
    }

    /**
     * Returns false without firing when there is no player. Otherwise it returns the negation of
     * EventBus.callEvent, and a true result makes applyDamageToPlayer skip the damage.
     */
    public static boolean fireDamageEvent(@Nullable Player player, ItemStack is, int damage)
    {
        if (player == null)
        {
            return false;
        }

        return !EventBus.callEvent(new PlayerItemDamageEvent(player, is, damage));
    }
}
