package org.bukkit;

/**
 * Stand-in for Bukkit's Material: the constants the plug-in and its tests name.
 */
public enum Material {
    AIR,
    STONE(true, 0),
    FIRE,
    WATER,
    LAVA,
    NOTE_BLOCK(true, 0),
    BROWN_MUSHROOM_BLOCK(true, 0),
    RED_MUSHROOM_BLOCK(true, 0),
    MUSHROOM_STEM(true, 0),
    CHORUS_PLANT(true, 0),
    TRIPWIRE,
    SPAWNER(true, 0),
    STRING,
    DIAMOND_SWORD(false, 1561);

    /**
     * Keeps only solidity and durability; Bukkit's Material also has isBlock, isItem and more.
     */
    private final boolean solid;
    private final short maxDurability;

    Material() {
        this(false, 0);
    }

    Material(boolean solid, int maxDurability) {
        this.solid = solid;
        this.maxDurability = (short) maxDurability;
    }

    public boolean isSolid() {
        return solid;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
