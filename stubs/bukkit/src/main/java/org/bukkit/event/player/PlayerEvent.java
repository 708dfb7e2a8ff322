/* Stand-in for Bukkit's player events (host API, not the real one): the player and the message broadcast for the event. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent {
    private final Player player;
    protected String message;

    protected PlayerEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    /** The broadcast the server prints after every listener has run, or null for none. */
    public String getMessage() {
        return message;
    }
}
