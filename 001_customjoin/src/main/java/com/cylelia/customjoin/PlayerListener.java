/*
 * Replaces a player's join, kick and quit broadcasts with text configured for that player's name
 * under users.<name>. It substitutes %u with the name and &-codes with chat colours. Each handler
 * reads the config through the plugin instance stored by the constructor, so that instance must be
 * set before events arrive. When the player has no entry, the event is left alone and the server's
 * own message stands.
 */
package com.cylelia.customjoin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {
    
        /**
         * Static, so it is set by the most recent constructor call and shared by every instance.
         */
        public static CustomJoinMessage plugin;
        /**
         * These hold only the last message built by their handler. Each call overwrites one before
         * using it, so nothing carries over between events.
         */
        public static String join_message;
        public static String leave_message;
        public static String quit_message;
        public static String user;
  
  
        /**
         * Stores the owning plugin in the static field that the handlers read the config from.
         */
        public PlayerListener(CustomJoinMessage instance)
        {
                plugin = instance;
        }
        
        @EventHandler
        public void onPlayerJoin(PlayerJoinEvent event) {
            Player player = event.getPlayer();
                
            // Looks up users.<player name>.join-message using the exact name returned by getName,
            // so an entry written under a different name gives null.
            join_message = plugin.getConfig().getString("users."+ player.getName() +".join-message");
            if  (join_message != null) {
            // %u is replaced before the colour codes, so a name that itself contains a code such
            // as &c gets coloured too. Example: "&a%u joined" for Steve becomes GREEN + "Steve
            // joined".
            join_message = join_message.replace("%u", player.getName());
            // Each pattern is plain text with no regex metacharacters. Only lowercase letters are
            // converted, so &A stays as typed.
            join_message = join_message.replaceAll("&0", ""+ChatColor.BLACK);
            join_message = join_message.replaceAll("&1", ""+ChatColor.DARK_BLUE);
            join_message = join_message.replaceAll("&2", ""+ChatColor.DARK_GREEN);
            join_message = join_message.replaceAll("&3", ""+ChatColor.DARK_AQUA);
            join_message = join_message.replaceAll("&4", ""+ChatColor.DARK_RED);
            join_message = join_message.replaceAll("&5", ""+ChatColor.DARK_PURPLE);
            join_message = join_message.replaceAll("&6", ""+ChatColor.GOLD);
            join_message = join_message.replaceAll("&7", ""+ChatColor.GRAY);
            join_message = join_message.replaceAll("&8", ""+ChatColor.DARK_GRAY);
            join_message = join_message.replaceAll("&9", ""+ChatColor.BLUE);
            join_message = join_message.replaceAll("&a", ""+ChatColor.GREEN);
            join_message = join_message.replaceAll("&b", ""+ChatColor.AQUA);
            join_message = join_message.replaceAll("&c", ""+ChatColor.RED);
            join_message = join_message.replaceAll("&d", ""+ChatColor.LIGHT_PURPLE);
            join_message = join_message.replaceAll("&e", ""+ChatColor.YELLOW);
            join_message = join_message.replaceAll("&f", ""+ChatColor.WHITE);
            join_message = join_message.replaceAll("&l", ""+ChatColor.BOLD);
            join_message = join_message.replaceAll("&n", ""+ChatColor.UNDERLINE);
            join_message = join_message.replaceAll("&o", ""+ChatColor.ITALIC);
            join_message = join_message.replaceAll("&k", ""+ChatColor.MAGIC);
            join_message = join_message.replaceAll("&m", ""+ChatColor.STRIKETHROUGH);
            join_message = join_message.replaceAll("&r", ""+ChatColor.RESET);
            // The leading yellow applies until the first colour code. For example, "%u joined"
            // shows wholly yellow, while a message starting with &a turns green at once.
            event.setJoinMessage(ChatColor.YELLOW + join_message);
            }
        }
        
        @EventHandler
        public void onPlayerKick(PlayerKickEvent event) {
            Player player = event.getPlayer();
           
            // A kick reads kick-message and sets the event's leave message, which is the broadcast
            // sent on a kick. The quit handler uses the key leave-message, so the key names and
            // the events cross over.
            leave_message = plugin.getConfig().getString("users."+ player.getName() +".kick-message");
            // Null means there is no kick text for this player, so the event's default leave
            // message is kept.
            if  (leave_message != null) {
            // Uses the same substitution steps, in the same order, as the join handler.
            leave_message = leave_message.replace("%u", player.getName());
            leave_message = leave_message.replaceAll("&0", ""+ChatColor.BLACK);
            leave_message = leave_message.replaceAll("&1", ""+ChatColor.DARK_BLUE);
            leave_message = leave_message.replaceAll("&2", ""+ChatColor.DARK_GREEN);
            leave_message = leave_message.replaceAll("&3", ""+ChatColor.DARK_AQUA);
            leave_message = leave_message.replaceAll("&4", ""+ChatColor.DARK_RED);
            leave_message = leave_message.replaceAll("&5", ""+ChatColor.DARK_PURPLE);
            leave_message = leave_message.replaceAll("&6", ""+ChatColor.GOLD);
            leave_message = leave_message.replaceAll("&7", ""+ChatColor.GRAY);
            leave_message = leave_message.replaceAll("&8", ""+ChatColor.DARK_GRAY);
            leave_message = leave_message.replaceAll("&9", ""+ChatColor.BLUE);
            leave_message = leave_message.replaceAll("&a", ""+ChatColor.GREEN);
            leave_message = leave_message.replaceAll("&b", ""+ChatColor.AQUA);
            leave_message = leave_message.replaceAll("&c", ""+ChatColor.RED);
            leave_message = leave_message.replaceAll("&d", ""+ChatColor.LIGHT_PURPLE);
            leave_message = leave_message.replaceAll("&e", ""+ChatColor.YELLOW);
            leave_message = leave_message.replaceAll("&f", ""+ChatColor.WHITE);
            leave_message = leave_message.replaceAll("&l", ""+ChatColor.BOLD);
            leave_message = leave_message.replaceAll("&n", ""+ChatColor.UNDERLINE);
            leave_message = leave_message.replaceAll("&o", ""+ChatColor.ITALIC);
            leave_message = leave_message.replaceAll("&k", ""+ChatColor.MAGIC);
            leave_message = leave_message.replaceAll("&m", ""+ChatColor.STRIKETHROUGH);
            leave_message = leave_message.replaceAll("&r", ""+ChatColor.RESET);
            event.setLeaveMessage(ChatColor.YELLOW + leave_message);
            }
        }
        
        @EventHandler
        public void onPlayerQuit(PlayerQuitEvent event) {
            Player player = event.getPlayer();
           
            // Reads leave-message, not quit-message, so a config needs that key to change a normal
            // disconnect.
            quit_message = plugin.getConfig().getString("users."+ player.getName() +".leave-message");
            if  (quit_message != null) {
            // Uses the same %u-then-colour-code steps as on join.
            quit_message = quit_message.replace("%u", player.getName());
            quit_message = quit_message.replaceAll("&0", ""+ChatColor.BLACK);
            quit_message = quit_message.replaceAll("&1", ""+ChatColor.DARK_BLUE);
            quit_message = quit_message.replaceAll("&2", ""+ChatColor.DARK_GREEN);
            quit_message = quit_message.replaceAll("&3", ""+ChatColor.DARK_AQUA);
            quit_message = quit_message.replaceAll("&4", ""+ChatColor.DARK_RED);
            quit_message = quit_message.replaceAll("&5", ""+ChatColor.DARK_PURPLE);
            quit_message = quit_message.replaceAll("&6", ""+ChatColor.GOLD);
            quit_message = quit_message.replaceAll("&7", ""+ChatColor.GRAY);
            quit_message = quit_message.replaceAll("&8", ""+ChatColor.DARK_GRAY);
            quit_message = quit_message.replaceAll("&9", ""+ChatColor.BLUE);
            quit_message = quit_message.replaceAll("&a", ""+ChatColor.GREEN);
            quit_message = quit_message.replaceAll("&b", ""+ChatColor.AQUA);
            quit_message = quit_message.replaceAll("&c", ""+ChatColor.RED);
            quit_message = quit_message.replaceAll("&d", ""+ChatColor.LIGHT_PURPLE);
            quit_message = quit_message.replaceAll("&e", ""+ChatColor.YELLOW);
            quit_message = quit_message.replaceAll("&f", ""+ChatColor.WHITE);
            quit_message = quit_message.replaceAll("&l", ""+ChatColor.BOLD);
            quit_message = quit_message.replaceAll("&n", ""+ChatColor.UNDERLINE);
            quit_message = quit_message.replaceAll("&o", ""+ChatColor.ITALIC);
            quit_message = quit_message.replaceAll("&k", ""+ChatColor.MAGIC);
            quit_message = quit_message.replaceAll("&m", ""+ChatColor.STRIKETHROUGH);
            quit_message = quit_message.replaceAll("&r", ""+ChatColor.RESET);
            // An empty configured string is not null, so the quit message becomes just the yellow
            // code instead of keeping the default.
            event.setQuitMessage(ChatColor.YELLOW + quit_message);
            }
      }
      
  
}
