/*
 * Stand-in for the Bukkit server (the host, not the real one): a console server that loads the
 * plug-in jars in ./plugins, lets players join, quit and be kicked, and runs the commands typed on
 * its console. See the README for its console lines.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface that the host implements, but here it is a class with its own
 * main loop and console verbs such as join, kick, op and as.
 */
public class Server {
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandSender console = new Console();
    private final Map<String, Player> online = new HashMap<>();
    private final Set<String> ops = new HashSet<>();

    /** A server run in folder, printing its console on out; every logger prints there too. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        jars = jars == null ? new File[0] : jars;
        Arrays.sort(jars);
        server.start(jars);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!server.run(line)) {
                return;
            }
        }
        server.run("stop");
    }

    /** Loads the plug-ins held by these jars or classes folders, then enables them. */
    public void start(File... sources) throws Exception {
        for (File source : sources) {
            pluginManager.loadPlugin(source, new File(folder, "plugins"));
        }
        pluginManager.enablePlugins();
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "stop":
                    pluginManager.disablePlugins();
                    return false;
                case "join":
                    online.put(words[1], new OnlinePlayer(words[1]));
                    broadcast(new PlayerJoinEvent(player(words[1]), ChatColor.YELLOW + words[1] + " joined the game"));
                    break;
                case "quit":
                    broadcast(new PlayerQuitEvent(player(words[1]), ChatColor.YELLOW + words[1] + " left the game"));
                    online.remove(words[1]);
                    break;
                case "kick":
                    broadcast(new PlayerKickEvent(player(words[1]), ChatColor.YELLOW + words[1] + " left the game"));
                    online.remove(words[1]);
                    break;
                case "op":
                    ops.add(words[1]);
                    out.println("Made " + words[1] + " a server operator");
                    break;
                case "as":
                    command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
                    break;
                default:
                    command(console, words);
            }
        } catch (Exception e) {
            out.println("Error in '" + line + "': " + (e.getCause() != null ? e.getCause() : e));
        }
        return true;
    }

    private Player player(String name) {
        if (!online.containsKey(name)) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return online.get(name);
    }

    private void broadcast(PlayerEvent event) throws Exception {
        pluginManager.callEvent(event);
        if (event.getMessage() != null) {
            out.println(event.getMessage());
        }
    }

    private void command(CommandSender sender, String[] words) {
        JavaPlugin owner = pluginManager.getCommandOwner(words[0]);
        if (owner == null) {
            sender.sendMessage("Unknown command.");
        } else if (!owner.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage("/" + words[0]); // a command that reports failure gets its usage, "/<command>" by default
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /** The console: an operator, so it has every permission. */
    private class Console implements CommandSender {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String permission) {
            return isOp();
        }
    }

    /** An online player: has every permission when an operator and none otherwise. */
    private class OnlinePlayer extends Console implements Player {
        private final String name;

        OnlinePlayer(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            super.sendMessage("to " + name + ": " + message);
        }

        /**
         * Players inherit hasPermission from Console, so the permission name is ignored and a
         * non-operator has none. Bukkit also grants a permission whose plugin.yml default is true.
         */
        @Override
        public boolean isOp() {
            return ops.contains(name);
        }
    }
}
