/*
 * Keeps one pending adventure Component per player in a static weak-keyed map. setComponent stores
 * it and removePlayer clears it. getNmsComponent converts the stored component to its nms form on
 * every read, or returns null when none is stored.
 */
package app.nms;

import dev.lone.LoneLibs.chat.Comp;

import java.util.WeakHashMap;

import lonelibs.net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

public class PlayerComponentCache {

    // WeakHashMap: entries are automatically removed when the Player is GC'd
    private static final WeakHashMap<Player, Component> pendingComponents = new WeakHashMap<>();

    public static void setComponent(Player player, Component component) {
        // A second call for the same player replaces the earlier component.
        pendingComponents.put(player, component);
    }

    @Nullable
    public static Object getNmsComponent(Player player) {
        Component comp = pendingComponents.get(player);
        return comp != null ? Comp.componentToNms(comp) : null;
    }

    public static void removePlayer(Player player) {
        pendingComponents.remove(player);
    }
}
