/* Stand-in for Bukkit's PluginManager (host API, not the real one): loads, enables and disables plug-ins and hands events to their listeners. */
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Server server;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Set<JavaPlugin> started = new HashSet<>();
    private final Set<JavaPlugin> enabled = new HashSet<>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Loads the plug-in held by a jar or a classes folder, with its data folder in pluginsFolder. */
    public void loadPlugin(File source, File pluginsFolder) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(server, source, pluginsFolder);
        plugins.put(plugin.getDescription().getName(), plugin);
    }

    /** Enables every loaded plug-in once, each after the loaded plug-ins it depends on. */
    public void enablePlugins() {
        for (JavaPlugin plugin : plugins.values().toArray(new JavaPlugin[0])) {
            enablePlugin(plugin);
        }
    }

    private void enablePlugin(JavaPlugin plugin) {
        if (!started.add(plugin)) {
            return;
        }
        for (String name : plugin.getDescription().getDepend()) {
            if (plugins.containsKey(name)) {
                enablePlugin(plugins.get(name));
            }
        }
        enabled.add(plugin);
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            Logger.getLogger("").severe("Error occurred while enabling " + plugin.getDescription().getName() + ": " + e);
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (enabled.remove(plugin)) {
            plugin.onDisable();
        }
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins.values()) {
            disablePlugin(plugin);
        }
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** The enabled plug-in whose plugin.yml declares the command label, or null. */
    public JavaPlugin getCommandOwner(String label) {
        for (JavaPlugin plugin : plugins.values()) {
            if (enabled.contains(plugin) && plugin.getDescription().declares(label)) {
                return plugin;
            }
        }
        return null;
    }

    /** Like the host, refuses a plug-in that is not enabled. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        if (!enabled.contains(plugin)) {
            throw new IllegalStateException(plugin.getDescription().getName() + " registered a listener while not enabled");
        }
        listeners.put(listener, plugin);
    }

    /** Calls every @EventHandler of an enabled plug-in's listener that takes this kind of event. */
    public void callEvent(Object event) throws Exception {
        for (Map.Entry<Listener, JavaPlugin> entry : listeners.entrySet()) {
            if (!enabled.contains(entry.getValue())) {
                continue;
            }
            for (Method method : entry.getKey().getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(entry.getKey(), event);
                }
            }
        }
    }
}
