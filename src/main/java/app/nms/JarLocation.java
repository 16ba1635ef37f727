/*
 * Result values of ReflectUtil.locateClassJar: server jar, another jar, or class missing.
 */
package app.nms;

public enum JarLocation {
    SERVER_JAR,
    ANOTHER_JAR,
    NOT_FOUND
}
