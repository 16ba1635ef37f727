package app.nms;

/**
 * A part of a block's model, at an offset from the block.
 */
public class ModelPart extends NumericTriple
{
}
