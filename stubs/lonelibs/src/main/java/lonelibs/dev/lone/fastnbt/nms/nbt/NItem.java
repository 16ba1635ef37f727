package lonelibs.dev.lone.fastnbt.nms.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for FastNBT's item tag: a copy of the stack's server-side NBT, written back onto the
 * stack by refreshCopy.
 */
public class NItem extends NCompound {
    private final ItemStack item;

    public NItem(ItemStack item) {
        super(read(item));
        this.item = item;
    }

    private static Map<String, Object> read(ItemStack item) {
        return item.getNbt() == null ? new LinkedHashMap<>() : new Yaml().load(item.getNbt());
    }

    public static boolean hasNBT(ItemStack item) {
        return !read(item).isEmpty();
    }

    public void refreshCopy() {
        item.setNbt(new Yaml().dump(values));
    }
}
