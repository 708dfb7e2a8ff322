/*
 * Runs a Bukkit server plugin that sets up its join, leave and kick message configuration and
 * answers the cjm command. The constructor builds one PlayerListener bound to this plugin.
 * onEnable writes a default config.yml on first run, registers that listener and starts Metrics.
 * onCommand shows the plugin name and version, or reloads the configuration from disk.
 */
package com.cylelia.customjoin;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class CustomJoinMessage extends JavaPlugin {
    
    public static String name;
    public static String version;
    /**
     * Created in the constructor and registered once in onEnable, so events reach this one
     * instance.
     */
    public final PlayerListener pl;
    public static CustomJoinMessage plugin;
    public Permission permission = null;
    
    public CustomJoinMessage() {
        pl = new PlayerListener(this);
    }
    
    public void onEnable() {
        File file = new File(this.getDataFolder() + System.getProperty("file.separator") + "config.yml");
        // Defaults are written only when config.yml is absent; an existing file is left as it is,
        // so keys added here later never reach it.
        if (!file.exists()) {
            this.getLogger().info("Generating Config...");
            getConfig().options().header("Use %u to use the user's username");
            getConfig().addDefault("use-default", true);
            getConfig().addDefault("default.join-message", "%u joined the game.");
            getConfig().addDefault("default.leave-message", "%u left the game.");
            getConfig().addDefault("default.kick-message", "%u left the game.");

            getConfig().addDefault("users.exampleuser.join-message", "&3%u the awesome joined the game.");
            getConfig().addDefault("users.exampleuser.leave-message", "&3%u the awesome left the game.");
            getConfig().addDefault("users.exampleuser.kick-message", "&3%u the awesome was kicked.");

            
            // Without copyDefaults, the addDefault values above would stay in memory only and
            // saveConfig would not write them to the file.
            getConfig().options().copyDefaults(true);
            this.saveConfig();
        }
        
        final PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(pl, this);
        
        try {
            Metrics metrics = new Metrics(this);
            this.getLogger().info("Enabling Metrics...");
            metrics.start();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
    
    public void onDisable() {
    }
    
    @Override
    public boolean onCommand(final CommandSender sender, final Command cmd, final String commandLabel, final String[] args) {
        // These static fields are set on every command, not at enable time.
        name = this.getDescription().getName();
        version = this.getDescription().getVersion();

        // Any label containing the substring matches, so "mycjm" would pass too.
        if (commandLabel.contains("cjm")) {
            if (args.length == 0) {
                sender.sendMessage("[" + ChatColor.GREEN + name + ChatColor.WHITE + "] version [" + ChatColor.RED + version + ChatColor.WHITE + "]");
            } else if (args[0].equalsIgnoreCase("reload")) {
                // Non-player senders, such as the console, reload without any permission check.
                if (sender instanceof Player) {
                    if (sender.hasPermission("cjm.reload")) {
                        reloadConfig();
                        sender.sendMessage(ChatColor.GREEN + "CustomJoinMessage Configuration reloaded!");
                    } else {
                        sender.sendMessage(ChatColor.RED + "You do not have permission.");
                    }
                } else {
                    reloadConfig();
                    sender.sendMessage("CustomJoinMessage Configuration reloaded!");
                }
            } 
        }
        
        // Returning true on every path means the server never shows usage text; an unknown
        // subcommand such as "/cjm foo" gets no reply.
        return true;
    }
}
