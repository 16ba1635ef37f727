/*
 * Picks and builds the version-specific implementation of an nms wrapper type for the running
 * server. createInstance turns the requested type into a fully qualified implementation class
 * name, based on the detected server Version. It then hands that name to instantiate, which loads
 * the class by name and calls its no-argument constructor. Constructors are cached per requested
 * type in a static map, so the class lookup runs once per type. An unmapped type or an unsupported
 * version logs two error lines and throws a RuntimeException.
 */
package app.nms;

import dev.lone.itemsadder.Main;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import lonelibs.dev.lone.fastnbt.nms.Version;

import org.jetbrains.annotations.Nullable;

@Deprecated
public abstract class NmsFactory {

    /**
     * Keyed by the requested type, so the className argument only matters the first time each type
     * is instantiated.
     */
    private static final Map<Class<?>, Constructor<?>> constructorCache = new HashMap<>();

    /**
     * Returns null when the type has no mapping or Version.get() is none of v1_19_R3, v1_20_6 and
     * v1_21. For example, NmsBlockInfo on v1_20_6 yields the BlockInfo_v1_20_6 class name.
     */
    @Nullable
    private static String resolveVersionedClassName(Class<?> klazz) {
        if(NmsPackets.class == klazz) {
            return switch (Version.get()){
                case v1_19_R3 -> "dev.lone.itemsadder.nms.packets.impl.Packets_v1_19_R3";
                case v1_20_6 -> "dev.lone.itemsadder.nms.packets.impl.Packets_v1_20_6";
                case v1_21 -> "dev.lone.itemsadder.nms.packets.impl.Packets_v1_21";
                default -> null;
            };
        }
        if(NmsBlockInfo.class == klazz) {
            return switch (Version.get()){
                case v1_19_R3 -> "dev.lone.itemsadder.nms.packets.impl.BlockInfo_v1_19_R3";
                case v1_20_6 -> "dev.lone.itemsadder.nms.packets.impl.BlockInfo_v1_20_6";
                case v1_21 -> "dev.lone.itemsadder.nms.packets.impl.BlockInfo_v1_21";
                default -> null;
            };
        }
        if(NmsBlockUtil.class == klazz) {
            return switch (Version.get()){
                case v1_19_R3 -> "dev.lone.itemsadder.nms.packets.impl.BlockUtil_v1_19_R3";
                case v1_20_6 -> "dev.lone.itemsadder.nms.packets.impl.BlockUtil_v1_20_6";
                case v1_21 -> "dev.lone.itemsadder.nms.packets.impl.BlockUtil_v1_21";
                default -> null;
            };
        }
        // NmsBlockUtilLegacy maps to the same BlockUtil implementation classes as NmsBlockUtil.
        if(NmsBlockUtilLegacy.class == klazz) {
            return switch (Version.get()){
                case v1_19_R3 -> "dev.lone.itemsadder.nms.packets.impl.BlockUtil_v1_19_R3";
                case v1_20_6 -> "dev.lone.itemsadder.nms.packets.impl.BlockUtil_v1_20_6";
                case v1_21 -> "dev.lone.itemsadder.nms.packets.impl.BlockUtil_v1_21";
                default -> null;
            };
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T createInstance(Class<T> type) {
        String className = resolveVersionedClassName(type);

        // A null name means this server version has no implementation for the type, so startup
        // fails with a RuntimeException after logging.
        if(className == null) {
            Main.logger.error("Can't instantiate nms wrapper");
            Main.logger.error("This server is not compatible with this plugin.");
            throw new RuntimeException("Class name not found for type: " + type.getName());
        }

        // Any failure while loading or constructing is logged and rethrown with the class name and
        // the cause. This includes the RuntimeException wrapped inside computeIfAbsent.
        try {
            return instantiate(type, className);
        } catch (Exception e) {
            Main.logger.error("Can't instantiate nms wrapper");
            Main.logger.error("This server is not compatible with this plugin.");
            throw new RuntimeException("Failed to create instance for class: " + className, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T instantiate(Class<T> type, String className)
            throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // If Class.forName or getDeclaredConstructor fails, the checked exception is wrapped and
        // computeIfAbsent stores nothing, so a later call retries the lookup.
        Constructor<?> constructor = constructorCache.computeIfAbsent(type, t -> {
            try {
                return Class.forName(className).getDeclaredConstructor();
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        });
        // A fresh instance is made on every call; only the constructor is reused. setAccessible is
        // never called, so the constructor must already be accessible or newInstance throws
        // IllegalAccessException.
        return (T) constructor.newInstance();
    }
}
