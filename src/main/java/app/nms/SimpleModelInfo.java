/*
 * Fixed CustomModelInfo backed by four constructor values. It always reports a solid,
 * non-transparent block, and the namespaced ID joins namespace and id with a colon.
 */
package app.nms;

public class SimpleModelInfo implements CustomModelInfo
{
    private final int numericId;
    private final String modelPath;

    private final String namespace;
    private final String id;

    public SimpleModelInfo(int numericId, String modelPath, String namespace, String id)
    {
        this.numericId = numericId;
        this.modelPath = modelPath;

        this.namespace = namespace;
        this.id = id;

    }

    @Override
    public boolean isSolidBlock()
    {
        return true;
    }

    @Override
    public int getIntegerId()
    {
        return this.numericId;
    }

    @Override
    public boolean isTransparentBlock()
    {
        return false;
    }

    /**
     * Both flags are ignored, so armor stand and ground variants share one model path.
     */
    @Override
    public String getModelPathFor(boolean isArmorStand, boolean useAboveGroundStandModel)
    {
        return this.modelPath;
    }

    @Override
    public String getModelPath()
    {
        return this.modelPath;
    }

    @Override
    public String getNamespace()
    {
        return this.namespace;
    }

    @Override
    public String getId()
    {
        return this.id;
    }

    /**
     * Namespace "pack" and id "chair" give "pack:chair".
     */
    @Override
    public String getNamespacedID()
    {
        return this.namespace + ":" + this.id;
    }
}
