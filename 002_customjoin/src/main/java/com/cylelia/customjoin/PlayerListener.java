package com.cylelia.customjoin;

import com.cylelia.customjoin.extras.TextUtil;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Rewrites join, quit and kick broadcasts from config. users.<name> overrides groups.<primary
 * group>, which overrides default, because each later match overwrites message. With use-default
 * false and no group or user entry, the server's own message is kept.
 */
public class PlayerListener implements Listener {
    
    public static CustomJoinMessage plugin; // The plugin class    
    /**
     * Static and shared by all three handlers, so every handler must set or clear it before
     * reading it.
     */
    public static String message; // The message
    public static String user; // The user
    
    public PlayerListener(CustomJoinMessage instance) { // Setup the plugin object
        plugin = instance;
    }
     
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){      //PlayerJoinEvent handler
        
        if (plugin.getConfig().getBoolean("use-default") == true){ // Use the default values
            
            // %u is replaced before colour codes are translated. For example, "%u joined the
            // game." for player Steve becomes "Steve joined the game.", and "&3%u the awesome
            // joined the game." turns the whole line cyan.
            message = TextUtil.colorizeText(plugin.getConfig().getString("default.join-message").replace("%u", event.getPlayer().getName())); // Get the default message and remove %u, replacing it with the user's name
            
            // use-groups is tested first so plugin.permission, which is only looked up when groups
            // are enabled, is not touched otherwise. A primary group of Admins reads
            // groups.Admins.join-message.
            if ((plugin.getConfig().getBoolean("use-groups") == true) && (plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".join-message") != null)) // If the config calls for groups, and the group exists in the config
                message = TextUtil.colorizeText(plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".join-message").replace("%u", event.getPlayer().getName()));
            
            // The player name is used directly as a config key, so the entry under users must
            // match it exactly.
            if (plugin.getConfig().getString("users." + event.getPlayer().getName() + ".join-message") != null) // If there is a value set up for the user's name (which has priority over groups)
                message = TextUtil.colorizeText(plugin.getConfig().getString("users." + event.getPlayer().getName() + ".join-message").replace("%u", event.getPlayer().getName()));       
            
            if (message != null) // If the message does exist
                event.setJoinMessage(ChatColor.YELLOW + message); //Set the message with the colour YELLOW
            
        } else { // If default.join-message shouldn't be used...
            
            message = null; // Don't reuse a message from an earlier event
            
            if ((plugin.getConfig().getBoolean("use-groups") == true) && (plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".join-message") != null)) // If the config calls for groups, and the group exists in the config
                message = TextUtil.colorizeText(plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".join-message").replace("%u", event.getPlayer().getName()));
            
            if (plugin.getConfig().getString("users." + event.getPlayer().getName() + ".join-message") != null) // If there is a value set up for the user's name (which has priority over groups)
                message = TextUtil.colorizeText(plugin.getConfig().getString("users." + event.getPlayer().getName() + ".join-message").replace("%u", event.getPlayer().getName()));    
            
            // When neither a group nor a user entry matched, the event's message is left
            // unchanged.
            if (message != null) // If the message does exist
                event.setJoinMessage(ChatColor.YELLOW + message); //Set the message with the colour YELLOW
            
        }
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {   //PlayerQuitEvent handler
        
        if (plugin.getConfig().getBoolean("use-default") == true){ // Use the default values
            
            message = TextUtil.colorizeText(plugin.getConfig().getString("default.leave-message").replace("%u", event.getPlayer().getName())); // Get the default message and remove %u, replacing it with the user's name
            
            if ((plugin.getConfig().getBoolean("use-groups") == true) && (plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".leave-message") != null)) // If the config calls for groups, and the group exists in the config
                message = TextUtil.colorizeText(plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".leave-message").replace("%u", event.getPlayer().getName()));
            
            if (plugin.getConfig().getString("users." + event.getPlayer().getName() + ".leave-message") != null) // If there is a value set up for the user's name (which has priority over groups)
                message = TextUtil.colorizeText(plugin.getConfig().getString("users." + event.getPlayer().getName() + ".leave-message").replace("%u", event.getPlayer().getName()));       
            
            if (message != null) // If the message does exist
                event.setQuitMessage(ChatColor.YELLOW + message); //Set the message with the colour YELLOW
            
        } else { // If default.leave-message shouldn't be used...
            
            message = null; // Don't reuse a message from an earlier event
            
            if ((plugin.getConfig().getBoolean("use-groups") == true) && (plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".leave-message") != null)) // If the config calls for groups, and the group exists in the config
                message = TextUtil.colorizeText(plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".leave-message").replace("%u", event.getPlayer().getName()));
            
            if (plugin.getConfig().getString("users." + event.getPlayer().getName() + ".leave-message") != null) // If there is a value set up for the user's name (which has priority over groups)
                message = TextUtil.colorizeText(plugin.getConfig().getString("users." + event.getPlayer().getName() + ".leave-message").replace("%u", event.getPlayer().getName()));    
            
            if (message != null) // If the message does exist
                event.setQuitMessage(ChatColor.YELLOW + message); //Set the message with the colour YELLOW
            
        }
    }
    
    @EventHandler
    public void onPlayerKick(PlayerKickEvent event) {   //PlayerKickEvent handler
        
        if (plugin.getConfig().getBoolean("use-default") == true){ // Use the default values
            
            message = TextUtil.colorizeText(plugin.getConfig().getString("default.kick-message").replace("%u", event.getPlayer().getName())); // Get the default message and remove %u, replacing it with the user's name
            
            if ((plugin.getConfig().getBoolean("use-groups") == true) && (plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".kick-message") != null)) // If the config calls for groups, and the group exists in the config
                message = TextUtil.colorizeText(plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".kick-message").replace("%u", event.getPlayer().getName()));
            
            if (plugin.getConfig().getString("users." + event.getPlayer().getName() + ".kick-message") != null) // If there is a value set up for the user's name (which has priority over groups)
                message = TextUtil.colorizeText(plugin.getConfig().getString("users." + event.getPlayer().getName() + ".kick-message").replace("%u", event.getPlayer().getName()));       
            
            if (message != null) // If the message does exist
                event.setLeaveMessage(ChatColor.YELLOW + message); //Set the message with the colour YELLOW
            
        } else { // If default.kick-message shouldn't be used...
            
            // Also needed here because the quit handler may have just filled message for another
            // player.
            message = null; // Don't reuse a message from an earlier event
            
            if ((plugin.getConfig().getBoolean("use-groups") == true) && (plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".kick-message") != null)) // If the config calls for groups, and the group exists in the config
                message = TextUtil.colorizeText(plugin.getConfig().getString("groups." + plugin.permission.getPrimaryGroup(event.getPlayer()) + ".kick-message").replace("%u", event.getPlayer().getName()));
            
            if (plugin.getConfig().getString("users." + event.getPlayer().getName() + ".kick-message") != null) // If there is a value set up for the user's name (which has priority over groups)
                message = TextUtil.colorizeText(plugin.getConfig().getString("users." + event.getPlayer().getName() + ".kick-message").replace("%u", event.getPlayer().getName()));    
            
            if (message != null) // If the message does exist
                event.setLeaveMessage(ChatColor.YELLOW + message); //Set the message with the colour YELLOW
            
        }
    }
}
