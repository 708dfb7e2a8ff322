/* Stand-in for Bukkit's PlayerKickEvent (host API, not the real one). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent {
    public PlayerKickEvent(Player player, String message) {
        super(player, message);
    }

    public void setLeaveMessage(String message) {
        this.message = message;
    }
}
