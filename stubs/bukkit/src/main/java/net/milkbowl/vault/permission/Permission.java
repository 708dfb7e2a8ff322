/* Stand-in for Vault's Permission service (not the real one): the members the plug-ins call. */
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract String getName();

    public abstract String getPrimaryGroup(Player player);
}
