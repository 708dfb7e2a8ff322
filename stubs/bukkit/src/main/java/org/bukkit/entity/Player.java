/* Stand-in for Bukkit's Player (host API, not the real one). */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    String getName();
}
