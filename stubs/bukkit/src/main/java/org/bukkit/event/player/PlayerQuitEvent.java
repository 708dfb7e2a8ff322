/* Stand-in for Bukkit's PlayerQuitEvent (host API, not the real one). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player, String message) {
        super(player, message);
    }

    public void setQuitMessage(String message) {
        this.message = message;
    }
}
