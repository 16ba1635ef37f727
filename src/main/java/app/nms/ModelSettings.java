package app.nms;

/**
 * The collider style of a block model.
 */
public class ModelSettings
{
}
