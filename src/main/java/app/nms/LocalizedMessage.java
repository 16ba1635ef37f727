/*
 * Immutable pair of an Adventure text component and whether it is shown with a shadow; the
 * one-argument constructor turns the shadow on.
 */
package app.nms;

import lonelibs.net.kyori.adventure.text.Component;

public class LocalizedMessage
{
    public final Component component;
    public final boolean showShadow;

    public LocalizedMessage(Component component, boolean showShadow)
    {
        this.component = component;
        this.showShadow = showShadow;
    }

    public LocalizedMessage(Component component)
    {
        this.component = component;
        this.showShadow = true;
    }
}
