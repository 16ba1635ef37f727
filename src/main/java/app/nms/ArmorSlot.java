/*
 * Maps six equipment slots between lowercase config names, a fixed number from 1 to 6 and Bukkit
 * EquipmentSlot values; both static lookups scan every constant and compare names after
 * lowercasing.
 */
package app.nms;

import java.util.Locale;

import org.bukkit.inventory.EquipmentSlot;

public enum ArmorSlot {
    HEAD("head", 1, EquipmentSlot.HEAD),
    CHEST("chest", 2, EquipmentSlot.CHEST),
    LEGS("legs", 3, EquipmentSlot.LEGS),
    FEET("feet", 4, EquipmentSlot.FEET),
    MAINHAND("mainhand", 5, EquipmentSlot.HAND),
    OFFHAND("offhand", 6, EquipmentSlot.OFF_HAND),;

    public final String name;
    public final int numVal;
    public final EquipmentSlot bukkitSlot;

    ArmorSlot(String slot, int numVal, EquipmentSlot es) {
        name = slot;
        this.numVal = numVal;
        bukkitSlot = es;
    }

    /**
     * Case-insensitive, so "HEAD" and "head" both give HEAD. An unknown name gives null, and a
     * null name throws from toLowerCase.
     */
    public static ArmorSlot fromName(String slotName) {
        String loweredSlot = slotName.toLowerCase(Locale.ROOT);
        for (ArmorSlot value : values()) {
            if (value.name.equals(loweredSlot))
                return value;
        }
        return null;
    }

    // EquipmentSlot calls the main hand HAND, not MAINHAND
    public static EquipmentSlot  slotFromName(String slotName) {
        // Lowering with Locale.ROOT keeps matching independent of the server's default locale.
        String loweredSlot = slotName.toLowerCase(Locale.ROOT);
        for (ArmorSlot value : values()) {
            if (value.name.equals(loweredSlot))
                return value.bukkitSlot;
        }
        return null;
    }
}
