/*
 * Starts the plugin compiled into target/classes in a TestServer rooted in a fresh temporary
 * folder, sometimes after writing its config first. Each case then feeds console lines to run and
 * compares the printed text. The cases cover enabling over an existing config, per-player texts,
 * the version reply, reload limited to operators, and the line logged on stop.
 */
package com.cylelia.customjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.bukkit.TestServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs part 001 in the stand-in server, loaded from its classes folder as from a jar. */
class CustomJoinMessageTest {
    static final String CONFIG = "plugins/CustomJoinMessage/config.yml";
    static final File PLUGIN = new File("target/classes");

    /**
     * A new folder for each test, so a config written by one case never reaches another.
     */
    @TempDir
    Path dir;

    @Test
    void enableWritesBundledDefaultsAndKeepsExistingTexts() throws Exception {
        // Only Steve's join text exists before start, so enabling must add the bundled texts and
        // leave this one unchanged.
        TestServer server = new TestServer(dir).write(CONFIG, "users:\n  Steve:\n    join-message: Hi %u\n");
        assertEquals("[INFO] [CustomJoinMessage] v1.0 enabled successfully.\n", server.start(PLUGIN));
        String written = server.read(CONFIG);
        assertTrue(written.contains("join-message: Hi %u"));
        assertTrue(written.contains("'&3%u the awesome joined the game.'"));
    }

    @Test
    void listedPlayersGetTheirTextsAndOthersTheServerDefault() throws Exception {
        TestServer server = new TestServer(dir).write(CONFIG,
                "users:\n  Steve:\n    join-message: '&aHi &l%u&r!'\n    kick-message: '&4%u kicked'\n    leave-message: '&1Bye %u'\n");
        server.start(PLUGIN);
        // Trace: '&aHi &l%u&r!' for Steve becomes §aHi §lSteve§r!, behind a leading §e, with %u
        // replaced and each & code turned into §. Alex has no entry, so the server's own text is
        // kept.
        assertEquals("§e§aHi §lSteve§r!\n§eAlex joined the game\n", server.run("join Steve", "join Alex"));
        assertEquals("§e§4Steve kicked\n§eAlex left the game\n", server.run("kick Steve", "quit Alex"));
        // The kick removed Steve from the online players, so he must join again before quit can
        // name him.
        server.run("join Steve");
        assertEquals("§e§1Bye Steve\n", server.run("quit Steve"));
    }

    @Test
    void cjmAnswersTheVersion() throws Exception {
        TestServer server = new TestServer(dir);
        server.start(PLUGIN);
        server.run("join Steve");
        // The same reply goes to both senders, but the player's copy carries the "to Steve: "
        // prefix that the server adds for players.
        assertEquals("[§aCustomJoinMessage§f] version [§c1.0§f]\nto Steve: [§aCustomJoinMessage§f] version [§c1.0§f]\n",
                server.run("cjm", "as Steve cjm"));
    }

    @Test
    void reloadIsForOperatorsOnly() throws Exception {
        TestServer server = new TestServer(dir).write(CONFIG, "users:\n  Steve:\n    join-message: Old\n");
        server.start(PLUGIN);
        server.write(CONFIG, "users:\n  Steve:\n    join-message: New\n");
        // Alex is not an operator, so his reload prints nothing; the next join shows that the old
        // text is still loaded.
        assertEquals("§eAlex joined the game\n", server.run("join Alex", "as Alex cjm reload"));
        assertEquals("§eOld\n", server.run("join Steve"));
        assertEquals("§aCustomJoinMessage Configuration Reloaded.\n§eNew\n", server.run("cjm reload", "join Steve"));
    }

    @Test
    void stopLogsDisabled() throws Exception {
        TestServer server = new TestServer(dir);
        server.start(PLUGIN);
        assertEquals("[INFO] [CustomJoinMessage] v1.0 disabled successfully.\n", server.run("stop"));
    }
}
