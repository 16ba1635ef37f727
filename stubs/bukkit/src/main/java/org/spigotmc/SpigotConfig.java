package org.spigotmc;

/**
 * Stand-in for Spigot's SpigotConfig: its presence marks a Spigot server.
 */
public class SpigotConfig {
}
