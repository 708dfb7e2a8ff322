/* Stand-in for Bukkit's Command (host API, not the real one): the plug-ins call none of its members. */
package org.bukkit.command;

public class Command {
}
