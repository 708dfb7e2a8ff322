/*
 * Checks the plugin when no config exists and when one already exists. On a first start it
 * generates a config with a default section and an exampleuser entry. That generated file then
 * drives the join, kick and quit texts. Reload is refused to non-operators and allowed from the
 * console and from operators.
 */
package com.cylelia.customjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.bukkit.TestServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs part 003, with 002's listener compiled in, in the stand-in server. */
class CustomJoinMessageTest {
    static final String CONFIG = "plugins/CustomJoinMessage/config.yml";
    static final File PLUGIN = new File("target/classes");

    @TempDir
    Path dir;

    @Test
    void firstRunGeneratesTheDefaultsAndLaterRunsKeepTheFile() throws Exception {
        TestServer server = new TestServer(dir);
        String log = server.start(PLUGIN);
        assertTrue(log.contains("[CustomJoinMessage] Generating Config...") && log.contains("[CustomJoinMessage] Enabling Metrics..."), log);
        String written = server.read(CONFIG);
        // Unlike the other settings files, the generated file puts the default section right after
        // use-default.
        assertTrue(written.startsWith("# Use %u to use the user's username\nuse-default: true\ndefault:\n  join-message: '%u joined the game.'"), written);
        assertTrue(written.contains("exampleuser:\n    join-message: '&3%u the awesome joined the game.'"), written);

        TestServer again = new TestServer(dir).write(CONFIG, "use-default: false\n");
        assertFalse(again.start(PLUGIN).contains("Generating Config..."));
        assertEquals("use-default: false\n", again.read(CONFIG));
    }

    @Test
    void defaultAndUserTextsThroughTheListener() throws Exception {
        TestServer server = new TestServer(dir);
        server.start(PLUGIN);
        // No config is written, so the generated one applies: exampleuser gets his own text, and
        // Alex gets the default, which ends with a period, unlike the server's own text.
        assertEquals("§e§3exampleuser the awesome joined the game.\n§eAlex joined the game.\n", server.run("join exampleuser", "join Alex"));
        // Kick picks exampleuser's kick text, while Alex's quit uses the default leave text.
        assertEquals("§e§3exampleuser the awesome was kicked.\n§eAlex left the game.\n", server.run("kick exampleuser", "quit Alex"));
    }

    @Test
    void cjmAnswersAndReloadNeedsThePermission() throws Exception {
        TestServer server = new TestServer(dir);
        server.start(PLUGIN);
        server.run("join Alex", "join Bob", "op Bob");
        assertEquals("[§aCustomJoinMessage§f] version [§c1.0§f]\n", server.run("cjm"));
        // Only the default join text is changed; it takes effect only after the console reload two
        // lines down.
        server.write(CONFIG, "use-default: true\ndefault:\n  join-message: '%u hello'\n");
        assertEquals("to Alex: §cYou do not have permission.\n§eCarl joined the game.\n", server.run("as Alex cjm reload", "join Carl"));
        assertEquals("CustomJoinMessage Configuration reloaded!\n§eDan hello\n", server.run("cjm reload", "join Dan"));
        server.write(CONFIG, "use-default: true\ndefault:\n  join-message: '%u welcome'\n");
        assertEquals("to Bob: §aCustomJoinMessage Configuration reloaded!\n§eEve welcome\n", server.run("as Bob cjm reload", "join Eve"));
    }
}
