package app.nms;

import org.bukkit.Material;

/**
 * A custom item that can be placed as a block.
 */
public abstract class BaseBlock extends CustomItem implements BlockPlacer
{
    public final PlacementMode placementMode;

    public BaseBlock(boolean template, ModelHost namespace, String id, String model, Material material, PlacementMode placementMode)
    {
        super(template, namespace, id, model, material);
        this.placementMode = placementMode;
    }
}
