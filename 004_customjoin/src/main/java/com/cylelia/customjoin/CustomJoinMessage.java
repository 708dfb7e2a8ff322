/*
 * Bukkit plugin entry point: enabling fills the static name, version and prefix from the plugin
 * description, registers the player listener, saves config defaults and logs a status line;
 * disabling rebuilds the prefix and logs again.
 */
package com.cylelia.customjoin;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomJoinMessage extends JavaPlugin {
	public final Logger log = Logger.getLogger("Minecraft");
	public static CustomJoinMessage plugin;
	/**
	 * Built when the plugin object is constructed, before onEnable runs.
	 */
	public final PlayerListener pl = new PlayerListener(this);
	public static String name;
	public static String version;
	public static String prefix;
	
	public void onEnable(){
		name = getDescription().getName();
		version = getDescription().getVersion();
		prefix = "[" + name + "]";
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(pl,this);
		// Must run before saveConfig so the bundled default values are written into the saved
		// config file.
		getConfig().options().copyDefaults(true);
		saveConfig();
		log.info(prefix + " v" + version + " enabled successfully.");      
	}
	
	public void onDisable() {
		// Recomputed rather than reused, so the log line does not depend on onEnable having run.
		name = getDescription().getName();
		version = getDescription().getVersion();
		prefix = "[" + name + "]";
		log.info(prefix + " v" + version + " disabled successfully.");
	}
}
