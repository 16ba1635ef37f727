package app.nms;

import dev.lone.itemsadder.Main;

import org.bukkit.entity.Player;

/**
 * Messages to the server console, through the main class's logger, and to players.
 */
public class ConsoleLog
{
    public static void log(String message)
    {
        Main.logger.info(message);
    }

    public static void error(String message)
    {
        Main.logger.error(message);
    }

    public static void error(String message, Throwable t)
    {
        Main.logger.error(message, t);
    }

    public static void sendMessage(Player player, String message)
    {
        player.sendMessage(message);
    }
}
