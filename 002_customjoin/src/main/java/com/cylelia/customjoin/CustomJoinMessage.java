/*
 * Bukkit plugin entry point: on enable it writes a default config.yml if none exists, binds a
 * Vault permission provider when use-groups is true, registers the join/quit/kick listener and
 * starts Metrics. The listener reads this plugin's config and its public permission field for
 * group lookups. The cjm command either reports the plugin's name and version or reloads the
 * config.
 */
package com.cylelia.customjoin;

import org.mcstats.Metrics;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomJoinMessage extends JavaPlugin{
    /**
     * Built when the plugin object is constructed; the constructor hands the listener a reference
     * to this plugin.
     */
    public final PlayerListener pl = new PlayerListener(this);   
    
    public static String name; // name
    public static String version;  // version
    public static CustomJoinMessage plugin; // The plugin class
    /**
     * Stays null unless setupPermissions finds a provider, which is attempted only when use-groups
     * is true at enable time.
     */
    public Permission permission = null;
    
    @Override
    public void onEnable() { // If the plugin is enabled, run this stuff:
        
        File config; // The config file
        config = new File(getDataFolder() + File.separator + "config.yml");
        PluginManager pm = getServer().getPluginManager(); // Set the plugin manager     
        
        // Defaults are written only when the file is missing, so an existing config.yml gets no
        // new keys from this block.
        if (!config.exists()){ // If the config doesn't exist, create the defaults:
            getLogger().info("Generating Config...");
            getConfig().options().header("Use %u to use the user's username");
            getConfig().addDefault("use-default", true);
            getConfig().addDefault("use-groups", false);
            getConfig().addDefault("default.join-message", "%u joined the game.");
            getConfig().addDefault("default.leave-message", "%u left the game.");
            getConfig().addDefault("default.kick-message", "%u left the game.");
            getConfig().addDefault("users.ExamplePlayer.join-message", "&3%u the awesome joined the game.");
            getConfig().addDefault("users.ExamplePlayer.leave-message", "&3%u the awesome left the game.");
            getConfig().addDefault("users.ExamplePlayer.kick-message", "&3%u the awesome was kicked.");
            getConfig().addDefault("groups.Admins.join-message", "%u joined the game.");
            getConfig().addDefault("groups.Admins.leave-message", "%u left the game.");
            getConfig().addDefault("groups.Admins.kick-message", "%u left the game.");
            // copyDefaults(true) copies the added defaults into the live config, so saveConfig
            // writes them out together with the header.
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
        
        // Groups need both the Vault plugin and a registered Permission provider; if either is
        // missing, the plugin disables itself and returns before the listener is registered, so no
        // messages are changed.
        if (getConfig().getBoolean("use-groups")){
            if (pm.getPlugin("Vault") != null) { //If the Vault plugin exists in the plugins folder, do this stuff
                if (setupPermissions()) {
                    getLogger().info("Using: " + permission.getName() + " for permissions!");
                } 
                else {
                    getLogger().info("Permission plugin not found... shutting down!");
                    pm.disablePlugin(this);
                    return;
                }
            } 
            else {
                getLogger().info("Permission plugin not found... shutting down!");
                pm.disablePlugin(this);
                return;
            }
        }
        
        // This is reached only after the permission check has passed or been skipped because
        // use-groups is false.
        pm.registerEvents(pl, this);  //Register events from the listener
     
        // An IOException from Metrics is only printed; the plugin stays enabled and the listener
        // stays registered.
        try { // Enable Metrics
            Metrics metrics = new Metrics(this);
            getLogger().info("Enabling Metrics...");
            metrics.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onDisable() { // If the server disables the plugin, do this stuff: (If there is any)
        
    }   
    
    /**
     * Always returns true, so the server never prints a usage message, even for unknown
     * subcommands.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){ // When a command is entered
        
        name = this.getDescription().getName(); // getting the name of the plugin
        version = this.getDescription().getVersion(); // getting the version of the plugin
        
        // Substring match: any label containing "cjm" is handled here.
        if (commandLabel.contains("cjm")){ // if the command contains cjm
            
            if (args.length == 0){ 
                sender.sendMessage("[" + ChatColor.GREEN + name + ChatColor.WHITE + "] version [" + ChatColor.RED + version + ChatColor.WHITE + "]"); //Send basic information to the user
            }
            
            else {
                // Any first argument other than "reload" (in any case) is ignored silently.
                if (args[0].equalsIgnoreCase("reload")){
                    // Players need cjm.reload; the console and other non-player senders reload
                    // without a permission check.
                    if (sender instanceof Player) {
                        if (sender.hasPermission("cjm.reload")){
                        reloadConfig(); // Reload the plugin configuration
                        sender.sendMessage(ChatColor.GREEN + "CustomJoinMessage Configuration reloaded!");
                        } else {
                            sender.sendMessage(ChatColor.RED + "You do not have permission.");
                        }
                    } else {
                        reloadConfig(); // Reload the plugin configuration
                        sender.sendMessage("CustomJoinMessage Configuration reloaded!");
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Returns true only when the services manager has a Permission registration whose provider is
     * non-null.
     */
    private boolean setupPermissions(){
        RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager()
        .getRegistration(net.milkbowl.vault.permission.Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        return (permission != null);
    }
    
}
