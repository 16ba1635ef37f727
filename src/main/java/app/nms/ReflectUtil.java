/*
 * Collects static reflection helpers that reach server internals by name, by exact field type, by
 * return type or by declaration index, plus a few server-capability flags. Helpers that find a
 * field or method make it accessible before returning it, so callers can read or write it
 * directly. The find helpers return null when nothing matches, while the handle and read/write
 * helpers wrap failures in RuntimeException. adventureChat and systemChatHasComponent start false
 * and are filled in by ServerCompat.init, which init delegates to, so init must run before they
 * are read.
 */
package app.nms;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import lonelibs.dev.lone.fastnbt.nms.Version;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

public class ReflectUtil {
    public static boolean adventureChat = false;

    public static final String NMS_ENTITY_PACKAGE = "net.minecraft.world.entity.";

    // Whether the system chat packet can carry an adventure Component
    public static boolean systemChatHasComponent;

    public static void init() {
        ServerCompat.init();
    }

    /**
     * Returns 32 on 1.20.6 or later and 1 on older versions.
     */
    public static int getSyncBatchSize() {
        if(Version.isAtLeast(Version.v1_20_6))
            return 32;
        return 1;
    }

    public static int getMaxPacketSize() {
        return 250;
    }

    @Nullable
    public static Class<?> loadClassOrNull(String name) {
        try {
            // Class.forName also initializes the class. Any Throwable, including errors raised
            // during that initialization, yields null instead of propagating.
            return Class.forName(name);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static <T> MethodHandle findConstructorHandle(Class<T> c, Class<?>... parameterTypes) {
        try {
            MethodType constructorType = MethodType.methodType(void.class, parameterTypes);
            // privateLookupIn grants access to non-public constructors of c. Constructors are
            // described with a void return type, which is the shape findConstructor expects.
            return MethodHandles.privateLookupIn(c, MethodHandles.lookup()).findConstructor(c, constructorType);
        } catch (Throwable e) {
            throw new RuntimeException("Failed to find constructor.", e);
        }
    }

    @Deprecated
    @Nullable
    public static <T> Constructor<T> findConstructor(Class<?> clazz, Class<?>... parameterTypes) {
        try {
            // Public constructors are tried first. After that, any declared constructor with the
            // same parameters is made accessible and returned; null if neither exists.
            return (Constructor<T>) clazz.getConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            try {
                Constructor<T> constructor = (Constructor<T>) clazz.getDeclaredConstructor(parameterTypes);
                constructor.setAccessible(true);
                return constructor;
            } catch (NoSuchMethodException ex) {
                // Not found: fall through and return null
            }
        }
        return null;
    }

    /**
     * Writes only the first declared field whose type equals type exactly. Fields typed as a
     * subclass or interface do not match, and inherited fields are not searched. Returns false
     * when nothing matches.
     */
    public static <T, V> boolean setFieldOfType(Class<T> clazz, Class<V> type, T instance, V value) throws IllegalAccessException {
        for (Field f : clazz.getDeclaredFields()) {
            if (f.getType() == type) {
                f.setAccessible(true);
                f.set(instance, value);
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static Field findFieldOfType(Class<?> clazz, Class<?> type) {
        for (Field f : clazz.getDeclaredFields()) {
            if (f.getType() == type) {
                f.setAccessible(true);
                return f;
            }
        }
        return null;
    }

    @Nullable
    public static Field findField(Class<?> clazz, String name) {
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            // Not found: fall through and return null
        }
        return null;
    }

    @Nullable
    public static Field findFieldOrThrow(Class<?> clazz, String name) throws NoSuchFieldException {
        Field f = clazz.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Nullable
    public static <T> T readFieldOfType(Class<?> clazz, Class<T> type, int indexOfType) {
        // A null obj makes Field.get read a static field, so this suits static fields only.
        return readFieldOfTypeFrom(clazz, type, null, indexOfType);
    }

    @Nullable
    public static <T> T readFieldOfTypeFrom(Class<?> clazz, Class<T> type, Object obj, int indexOfType) {
        Field field = findFieldOfTypeAt(clazz, type, indexOfType);
        return field == null ? null : readField(field, obj);
    }

    /**
     * index counts only fields of the exact type. With fields String a, int b, String c, asking
     * for String at index 1 returns c. "Order" follows getDeclaredFields, which the Java API does
     * not define.
     */
    @Nullable
    public static Field findFieldOfTypeAt(Class<?> clazz, Class<?> type, int index) {
        int currIndex = 0;
        for (Field f : clazz.getDeclaredFields()) {
            if (f.getType() == type) {
                if(currIndex == index) {
                    f.setAccessible(true);
                    return f;
                }
                currIndex++;
            }
        }
        return null;
    }

    @Nullable
    public static Field findFieldAt(Class<?> clazz, int index) {
        Field[] fields = clazz.getDeclaredFields();
        // Returns null when index is past the end; for example, index 3 on a class with 3 fields.
        // A negative index throws ArrayIndexOutOfBoundsException.
        if(index > fields.length-1)
            return null;

        fields[index].setAccessible(true);
        return fields[index];
    }

    @Nullable
    public static Method findMethodByReturnType(Class<?> clazz, Class<?> returnType, int index) {
        int currIndex = 0;
        for (Method m : clazz.getDeclaredMethods()) {
            if (m.getReturnType() == returnType) {
                if(currIndex == index) {
                    m.setAccessible(true);
                    return m;
                }
                currIndex++;
            }
        }
        return null;
    }

    public static <T> T readNamedField(Class<?> clazz, String name, Object obj) throws NoSuchFieldException {
        Field field = findFieldOrThrow(clazz, name);
        try {
            // The cast to T is unchecked, so a wrong T shows up as a ClassCastException at the
            // caller, not here.
            return (T) field.get(obj);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Failed to read field " + field.getName(), e);
        }
    }

    public static <T> T readField(Field field, Object obj) {
        try {
            return (T) field.get(obj);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Failed to read field " + field.getName(), e);
        }
    }

    public static <T> void writeField(Field field, Object obj, T value) {
        try {
            // Makes the field accessible itself, so a field from any lookup can be passed in.
            field.setAccessible(true);
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Failed to write field " + field.getName(), e);
        }
    }

    /**
     * Walks the current thread's stack looking for a frame of the plugin's exact main class in a
     * method named onLoad or onEnable. Frames of any other class name, including subclasses, are
     * skipped.
     */
    public static boolean isInPluginLifecycle(Plugin plugin) {
        String pluginMainClassName = plugin.getClass().getName();

        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            if (!stackTraceElement.getClassName().equals(pluginMainClassName))
                continue;

            if (stackTraceElement.getMethodName().equals("onLoad") || stackTraceElement.getMethodName().equals("onEnable")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Catches only Exception, so Errors raised while loading or initializing propagate, unlike in
     * loadClassOrNull.
     */
    public static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Check if a server class is being loaded from the server jar (default), or from another jar
    // This is used to detect if the class comes from a library
    public static JarLocation locateClassJar(String className) {
        try {
            // A class loaded by the same loader as Bukkit counts as SERVER_JAR; a class from any
            // other loader counts as ANOTHER_JAR.
            return Class.forName(className).getClassLoader().equals(Bukkit.class.getClassLoader()) ? JarLocation.SERVER_JAR : JarLocation.ANOTHER_JAR;
        } catch (ClassNotFoundException e) {
            return JarLocation.NOT_FOUND;
        }
    }
}
