/*
 * Acts as the plugin's main class. On enable it fills the shared name, version and prefix strings,
 * registers the join/kick/quit listener built at construction, and writes the config defaults to
 * disk. The cjm command reports the version, or lets operators reread the config that the listener
 * reads from.
 */
package com.cylelia.customjoin;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomJoinMessage extends JavaPlugin {
	
    public final Logger log = Logger.getLogger("Minecraft"); 
	
    public static String name; 
    public static String version; 
    public static String prefix; 

    public static CustomJoinMessage plugin;
    /**
     * Created during construction, before onEnable runs, and handed this instance so its handlers
     * can call getConfig() later.
     */
    public final PlayerListener pl = new PlayerListener(this); 
  
	@Override
    public void onEnable() { 
            name = getDescription().getName(); 
            version = getDescription().getVersion(); 
            prefix = "[" + name + "]"; 

            PluginManager pm = getServer().getPluginManager(); 
            pm.registerEvents(this.pl, this);     

            // Copies the defaults bundled with the plugin into the live config and saves it, so
            // the first start writes a config file.
            getConfig().options().copyDefaults(true);
            saveConfig();
            
            this.log.info(prefix + " v" + version + " enabled successfully."); 
    } 

    @Override
    public void onDisable() { 
            name = getDescription().getName(); 
            version = getDescription().getVersion(); 
            prefix = "[" + name + "]"; 

            this.log.info(prefix + " v" + version + " disabled successfully."); 
    } 

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) { 
            name = getDescription().getName(); 
            version = getDescription().getVersion(); 

            // Matches any label containing cjm. Any other first argument, or reload from a
            // non-operator, sends nothing, and true is returned anyway so Bukkit shows no usage
            // text.
            if (commandLabel.contains("cjm")) {
                    if (args.length == 0) { 
                            sender.sendMessage("[" + ChatColor.GREEN + name + ChatColor.WHITE + "] version [" + ChatColor.RED + version + ChatColor.WHITE + "]"); 
                    } else if (args[0].equalsIgnoreCase("reload") && sender.isOp()) { 
                            reloadConfig();
                            sender.sendMessage(ChatColor.GREEN+"CustomJoinMessage Configuration Reloaded.");
                    }
            }
            return true; 
    }
}
