package dev.lone.LoneLibs;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for LoneLibs' main class: version checks against the installed LoneLibs.
 */
public class LoneLibs extends JavaPlugin {

    public enum CompareVersionResult {
        INSTALLED_IS_SAME,
        INSTALLED_IS_NEWER,
        INSTALLED_IS_LOWER,
        UNKNOWN
    }

    /**
     * Compares the installed LoneLibs with the required version; UNKNOWN when it is not installed.
     */
    public static CompareVersionResult compareVersion(String required) {
        Plugin installed = Bukkit.getPluginManager().getPlugin("LoneLibs");
        if (installed == null)
            return CompareVersionResult.UNKNOWN;
        return switch (compareVersion(installed.getDescription().getVersion(), required)) {
            case 1 -> CompareVersionResult.INSTALLED_IS_NEWER;
            case 0 -> CompareVersionResult.INSTALLED_IS_SAME;
            default -> CompareVersionResult.INSTALLED_IS_LOWER;
        };
    }

    /**
     * Compares dotted version numbers part by part, a missing part counting as 0: -1 when a is
     * lower than b, 0 when equal, 1 when higher.
     */
    public static int compareVersion(String a, String b) {
        String[] partsA = a.split("\\.");
        String[] partsB = b.split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            int numA = i < partsA.length ? Integer.parseInt(partsA[i]) : 0;
            int numB = i < partsB.length ? Integer.parseInt(partsB[i]) : 0;
            if (numA != numB)
                return numA < numB ? -1 : 1;
        }
        return 0;
    }
}
