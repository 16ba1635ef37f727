package org.bukkit.block;

/**
 * Stand-in for Bukkit's BlockFace.
 */
public enum BlockFace {
    /**
     * Only UP and DOWN exist here, unlike Bukkit's full set of faces.
     */
    UP(0, 1, 0),
    DOWN(0, -1, 0);

    final int modX;
    final int modY;
    final int modZ;

    BlockFace(int modX, int modY, int modZ) {
        this.modX = modX;
        this.modY = modY;
        this.modZ = modZ;
    }
}
