/*
 * Builds a lore line from a translation key with the given color and non-italic styling unless
 * italic is already set. It keeps both the Adventure component and the form returned by
 * Comp.componentToNms, converted once in the constructor. styleComponent applies a fixed color and
 * the same italic rule to any component.
 */
package app.nms;

import dev.lone.LoneLibs.chat.Comp;

import lonelibs.net.kyori.adventure.text.Component;
import lonelibs.net.kyori.adventure.text.TranslatableComponent;
import lonelibs.net.kyori.adventure.text.format.TextColor;
import lonelibs.net.kyori.adventure.text.format.TextDecoration;

class LoreLine
{
    public Object nmsComponent;
    public final Component component;
    public final String translationKey;

    LoreLine(String key, int color)
    {
        TranslatableComponent comp = Component.translatable(key);
        comp = comp.color(TextColor.color(color));
        comp = (TranslatableComponent) comp.decorationIfAbsent(TextDecoration.ITALIC, TextDecoration.State.FALSE);
        this.component = comp;
        this.translationKey = key;

        this.nmsComponent = Comp.componentToNms(comp);
    }

    LoreLine(String key) {
        this(key, 0xAAAAAA);
    }

    public static Component styleComponent(Component c)
    {
        c = c.color(TextColor.color(0x00AA00));
        c = c.decorationIfAbsent(TextDecoration.ITALIC, TextDecoration.State.FALSE);
        return c;
    }
}
