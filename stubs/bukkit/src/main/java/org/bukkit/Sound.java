package org.bukkit;

/**
 * Stand-in for Bukkit's Sound.
 */
public enum Sound {
    ENTITY_ITEM_BREAK
}
