package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor: prints as its § colour code.
 */
public enum ChatColor {
    RED('c'),
    YELLOW('e'),
    DARK_GRAY('8');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
