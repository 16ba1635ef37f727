/*
 * Holds a placed block's model data in final fields and works out hasUpper once, in the
 * constructor, from the part offsets. place then writes the owning custom block's material into
 * the world and, if asked, reapplies the block state through BlockUpdater.
 */
package app.nms;

import java.util.List;

import org.bukkit.block.Block;
import org.jetbrains.annotations.Nullable;

/**
 * The model a placed custom block shows.
 */
public class BlockModel
{
    public final CustomBlock customBlock;
    public final int materialData;
    public final ModelSettings settings;
    public final boolean occlusionX;
    public final boolean occlusionY;
    public final boolean occlusionZ;
    public final boolean varyOcclusionOnVariants;
    public final int displayYaw;
    public final int displayPitch;
    /**
     * Null means the model has no parts, which also makes hasUpper false.
     */
    @Nullable
    public final List<ModelPart> modelParts;

    /**
     * True when a model part sits one block up or higher.
     */
    public final boolean hasUpper;

    public BlockModel(CustomBlock customBlock, int materialData, ModelSettings settings,
                      boolean occlusionX, boolean occlusionY, boolean occlusionZ, boolean varyOcclusionOnVariants,
                      int displayYaw, int displayPitch, @Nullable List<ModelPart> modelParts)
    {
        this.customBlock = customBlock;
        this.materialData = materialData;
        this.settings = settings;
        this.occlusionX = occlusionX;
        this.occlusionY = occlusionY;
        this.occlusionZ = occlusionZ;
        this.varyOcclusionOnVariants = varyOcclusionOnVariants;
        this.displayYaw = displayYaw;
        this.displayPitch = displayPitch;
        this.modelParts = modelParts;
        // A part with a null offsetY never counts as upper; for example, offsets 0.5 and 1.0 give
        // true, and a null list gives false.
        this.hasUpper = modelParts != null && modelParts.stream().anyMatch(part -> part.offsetY != null && part.offsetY >= 1);
    }

    /**
     * Sets the block to the custom block's material without physics.
     */
    public void place(Block block, boolean bedrockUpdate)
    {
        // Passing false applies no physics, so neighbouring blocks get no update from this change.
        block.setType(customBlock.material, false);
        // The state is also reapplied without physics.
        if (bedrockUpdate)
            BlockUpdater.getInstance().updateBlock(block, false);
    }
}
