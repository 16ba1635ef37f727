package dev.lone.LoneLibs.chat;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

/**
 * Stand-in for LoneLibs' component conversion: the server-side component is the component's JSON
 * text.
 */
public class Comp {
    public static Object componentToNms(Component component) {
        return GsonComponentSerializer.gson().serialize(component);
    }
}
