/* Stand-in for Bukkit's Listener (host API, not the real one). */
package org.bukkit.event;

public interface Listener {
}
