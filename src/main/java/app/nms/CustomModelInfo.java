/*
 * Read-only description of a model: numeric id, solidity, transparency, model paths, namespace and
 * id.
 */
package app.nms;

@Deprecated
public interface CustomModelInfo
{
    boolean isSolidBlock();

    int getIntegerId();
    boolean isTransparentBlock();

    String getModelPathFor(boolean isArmorStand, boolean useAboveGroundStandModel);
    String getModelPath();

    String getNamespace();
    String getId();

    String getNamespacedID();
}
