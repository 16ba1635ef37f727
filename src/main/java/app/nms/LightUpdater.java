package app.nms;

import org.bukkit.block.Block;

public class LightUpdater
{
    /**
     * Sets the light that the block gives off.
     */
    public static void setLight(Block block, int lightLevel)
    {
        block.setLightLevel(lightLevel);
    }
}
