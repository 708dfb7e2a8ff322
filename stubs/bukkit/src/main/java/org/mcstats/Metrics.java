/*
 * Stand-in for the MCStats statistics client (not the real one): it keeps the opt-out switch in
 * plugins/PluginMetrics/config.yml and logs what it would report; it opens no connection.
 */
package org.mcstats;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    private final JavaPlugin plugin;
    private final YamlConfiguration config;

    /** Reads, or creates with opt-out: false, plugins/PluginMetrics/config.yml. */
    public Metrics(JavaPlugin plugin) throws IOException {
        this.plugin = plugin;
        config = new YamlConfiguration(new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml"), null);
        config.addDefault("opt-out", false);
        config.options().copyDefaults(true);
        config.save();
    }

    /** False when opted out; else logs the plug-in's name and version that it reports. */
    public boolean start() {
        if (config.getBoolean("opt-out")) {
            return false;
        }
        plugin.getLogger().info("Metrics reports " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion() + " (stand-in: nothing is sent)");
        return true;
    }
}
