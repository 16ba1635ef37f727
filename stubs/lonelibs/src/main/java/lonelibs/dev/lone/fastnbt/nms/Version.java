package lonelibs.dev.lone.fastnbt.nms;

import org.bukkit.Bukkit;

/**
 * Stand-in for FastNBT's server version, read from Bukkit.getVersion(); oldest first.
 */
public enum Version {
    UNKNOWN("unknown"),
    v1_19_R3("1.19.4"),
    v1_20_6("1.20.6"),
    v1_21("1.21");

    public final String name;

    Version(String name) {
        this.name = name;
    }

    public static Version get() {
        String serverVersion = Bukkit.getVersion();
        String minecraft = serverVersion.substring(serverVersion.indexOf("MC: ") + 4, serverVersion.lastIndexOf(')'));
        for (Version version : values()) {
            if (version.name.equals(minecraft))
                return version;
        }
        return UNKNOWN;
    }

    public static boolean isAtLeast(Version version) {
        return get().ordinal() >= version.ordinal();
    }
}
