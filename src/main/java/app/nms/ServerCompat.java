/*
 * Detects what the running server supports and checks that its version and required plugins are
 * acceptable. init sets static capability flags: Paper adventure support by probing a Paper class,
 * Purpur by the version string, and whether the server's own loader supplies adventure components.
 * When it does, init inspects ProtocolLib's system chat packet to decide whether the packet
 * carries a Component. validateEnvironment runs its checks in order and stops at the first
 * failure, which logs a padded message, disables this plugin, shuts the server down and returns
 * false.
 */
package app.nms;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import dev.lone.LoneLibs.LoneLibs;
import dev.lone.LoneLibs.LoneLibs.CompareVersionResult;
import dev.lone.itemsadder.Main;

import lonelibs.dev.lone.fastnbt.nms.Version;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class ServerCompat {
    public static boolean adventureSupported = false;
    public static boolean purpurServer = false;
    /**
     * Set equal to adventureSupported by init; false until init runs.
     */
    public static boolean paperLike;

    /**
     * Only v1_21 and v1_20_6 count as supported; any other detected Version fails
     * validateEnvironment.
     */
    private static boolean isSupportedVersion() {
        return switch (Version.get()){
            case v1_21, v1_20_6 -> true;
            default -> false;
        };
    }

    public static void init()
    {
        // Adventure support is inferred from whether this Paper class can be loaded.
        adventureSupported = ReflectUtil.isClassPresent("com.destroystokyo.paper.VersionHistoryManager$VersionData");
        purpurServer = Bukkit.getVersion().contains("Purpur");
        paperLike = adventureSupported;

        // TextComponent must come from Bukkit's own class loader. If it is missing, or a plugin or
        // library supplies it from another loader, adventureChat stays false and the packet probe
        // below is skipped.
        ReflectUtil.adventureChat = adventureSupported && ReflectUtil.locateClassJar("net.kyori.adventure.text.TextComponent") == JarLocation.SERVER_JAR;

        if (ReflectUtil.adventureChat) {
            try {
                // A throwaway SYSTEM_CHAT packet is created only to learn the class of its
                // underlying server handle.
                Class<?> packetClass = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.SYSTEM_CHAT).getHandle().getClass();
                Class<?> componentClass = ReflectUtil.loadClassOrNull("net.kyori.adventure.text.Component");
                if (componentClass != null) {
                    ReflectUtil.systemChatHasComponent = ReflectUtil.findFieldOfType(packetClass, componentClass) != null;
                    // Even with no field of the exact Component type, the flag is set when Paper's
                    // AdventureComponent exists and is assignable to Component.
                    if (!ReflectUtil.systemChatHasComponent) {
                        Class<?> paperComponentClass = ReflectUtil.loadClassOrNull("io.papermc.paper.adventure.AdventureComponent");
                        if (paperComponentClass != null && componentClass.isAssignableFrom(paperComponentClass))
                            ReflectUtil.systemChatHasComponent = true;
                    }
                }
            } catch (Throwable t) {
                // A failure is only logged; systemChatHasComponent keeps whatever value it had.
                ConsoleLog.error("Failed to check ClientboundSystemChatPacket for adventure Component field.", t);
            }
        }
    }

    public static boolean validateEnvironment() {
        // Each check returns false right after triggering shutdown, so later checks never run once
        // one fails.
        if (!ReflectUtil.isClassPresent("org.spigotmc.SpigotConfig")) {
            disableWithMessage(ChatColor.RED + "You are using a server which has no SpigotAPI available. CraftBukkit and similar are not supported. \n"
                    + ChatColor.DARK_GRAY + "Please use Spigot or Paper.\n"
                    + ChatColor.DARK_GRAY + "Download: https://plugin-docs.example/faq/download-spigot");
            return false;
        }

        if (!isSupportedVersion())
        {
            ConsoleLog.log("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            ConsoleLog.log(" ");
            ConsoleLog.log(" ");
            ConsoleLog.log(" ");
            ConsoleLog.log("This server version is not supported: " + Version.get().name);
            ConsoleLog.log(" ");
            ConsoleLog.log(" ");
            ConsoleLog.log(" ");
            ConsoleLog.log("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");

            shutdownServer();
            return false;
        }

        CompareVersionResult loneLibsVersionCompare = LoneLibs.compareVersion("1.0.56");
        // Only INSTALLED_IS_SAME or INSTALLED_IS_NEWER pass; any other result, including UNKNOWN,
        // disables the plugin and shuts the server down.
        if(loneLibsVersionCompare!=CompareVersionResult.INSTALLED_IS_SAME && loneLibsVersionCompare!=CompareVersionResult.INSTALLED_IS_NEWER)
        {
            disableWithMessage("Please update LoneLibs! https://links.example/ia-install-lonelibs");
            return false;
        }

        // A missing ProtocolLib yields UNKNOWN, so it fails this check too.
        CompareVersionResult protocolLibVersionCompare = comparePluginVersion("ProtocolLib", "5.2.0");
        if (protocolLibVersionCompare != CompareVersionResult.INSTALLED_IS_SAME && protocolLibVersionCompare != CompareVersionResult.INSTALLED_IS_NEWER) {
            disableWithMessage("Please update ProtocolLib! https://ci.example/job/ProtocolLib/");
            return false;
        }

        return true;
    }

    public static CompareVersionResult comparePluginVersion(String pluginName, String requiredPluginVer) {
        Plugin plugin = Bukkit.getPluginManager().getPlugin(pluginName);
        if (plugin == null)
            return CompareVersionResult.UNKNOWN;

        // Keeps only the text before the first '-' and then before the first '_'. For example,
        // '5.3.0-SNAPSHOT-726' becomes '5.3.0' before comparison.
        String installedPluginVer = plugin.getDescription().getVersion().split("-")[0].split("_")[0];
        int cmpResult = LoneLibs.compareVersion(requiredPluginVer, installedPluginVer);

        // -1 is read as installed newer, 0 as equal and 1 as installed older; any other value
        // becomes UNKNOWN.
        return switch (cmpResult) {
            case -1 -> CompareVersionResult.INSTALLED_IS_NEWER;
            case 0 -> CompareVersionResult.INSTALLED_IS_SAME;
            case 1 -> CompareVersionResult.INSTALLED_IS_LOWER;
            default -> CompareVersionResult.UNKNOWN;
        };
    }

    /**
     * The message is padded with three blank lines on each side in the console before the
     * shutdown.
     */
    private static void disableWithMessage(String msg) {
        ConsoleLog.log(" ");
        ConsoleLog.log(" ");
        ConsoleLog.log(" ");
        ConsoleLog.log(msg);
        ConsoleLog.log(" ");
        ConsoleLog.log(" ");
        ConsoleLog.log(" ");
        shutdownServer();
    }

    /**
     * Disables this plugin first, then asks the server to shut down.
     */
    private static void shutdownServer() {
        Bukkit.getPluginManager().disablePlugin(Main.getInstance());
        Bukkit.getServer().shutdown();
    }
}
