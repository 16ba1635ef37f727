package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/**
 * Stand-in for a Bukkit block; the stand-in has no physics, so the physics flags change nothing.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private BlockData data = Bukkit.createBlockData(Material.AIR);
    private int lightLevel;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
    }

    public Material getType() {
        return data.getMaterial();
    }

    public void setType(Material type, boolean applyPhysics) {
        data = Bukkit.createBlockData(type);
    }

    /**
     * Hands out the block's own data object, so changing it, such as a Fire's age, changes the
     * block at once; Bukkit returns a copy that takes effect only through setBlockData.
     */
    public BlockData getBlockData() {
        return data;
    }

    public void setBlockData(BlockData data, boolean applyPhysics) {
        this.data = data;
    }

    public BlockState getState() {
        return new BlockState(this);
    }

    public boolean isEmpty() {
        return getType() == Material.AIR;
    }

    public boolean isLiquid() {
        return getType() == Material.WATER || getType() == Material.LAVA;
    }

    public int getLightLevel() {
        return lightLevel;
    }

    /**
     * Stand-in only: the server's internals set the light a block gives off.
     */
    public void setLightLevel(int lightLevel) {
        this.lightLevel = lightLevel;
    }
}
