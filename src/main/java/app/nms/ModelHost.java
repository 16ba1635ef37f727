package app.nms;

/**
 * The namespace that items belong to: the part of a namespaced id before the colon.
 */
public class ModelHost
{
    public final String name;

    public ModelHost(String name)
    {
        this.name = name;
    }
}
