/*
 * Stand-in for the Vault plug-in (not the real one): when enabled it registers a Permission
 * service whose primary group of a player is read from groups.<player name> in
 * plugins/Vault/config.yml.
 */
package net.milkbowl.vault;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Permission.class, new Permission() {
            @Override
            public String getName() {
                return "Vault stand-in (groups from plugins/Vault/config.yml)";
            }

            @Override
            public String getPrimaryGroup(Player player) {
                return getConfig().getString("groups." + player.getName());
            }
        });
    }
}
