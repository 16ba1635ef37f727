/*
 * Plugin entry point: onLoad publishes the static instance that other classes read. onEnable sets
 * up reflection, stops if the environment check fails, then saves the default config and copies
 * its four disable-<mode> flags, inverted, into Settings.
 */
package dev.lone.itemsadder;

import app.nms.ReflectUtil;
import app.nms.ServerCompat;
import app.nms.Settings;

import org.bukkit.plugin.java.JavaPlugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main extends JavaPlugin {

    public static final Logger logger = LoggerFactory.getLogger("CustomContent");

    private static Main instance;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onLoad() {
        instance = this;
    }

    @Override
    public void onEnable() {
        ReflectUtil.init();
        // On a failure the plugin is already disabled and the server stopping.
        if (!ServerCompat.validateEnvironment())
            return;

        saveDefaultConfig();
        // getBoolean gives false for an absent key that has no default, which leaves that mode
        // enabled.
        Settings.realBlocksEnabled = !getConfig().getBoolean("disable-REAL");
        Settings.realTransparentBlocksEnabled = !getConfig().getBoolean("disable-REAL_TRANSPARENT");
        Settings.realNoteBlocksEnabled = !getConfig().getBoolean("disable-REAL_NOTE");
        Settings.realWireBlocksEnabled = !getConfig().getBoolean("disable-REAL_WIRE");
    }
}
