/*
 * Starts the plugin with no config, so the texts come from the bundled file that enabling writes.
 * ExamplePlayer's join, kick and quit each use their own bundled line, while other players keep
 * the server's texts. Stopping the server logs the disable line.
 */
package com.cylelia.customjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.bukkit.TestServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs part 004, with 001's listener compiled in, in the stand-in server. */
class CustomJoinMessageTest {
    static final String CONFIG = "plugins/CustomJoinMessage/config.yml";
    static final File PLUGIN = new File("target/classes");

    @TempDir
    Path dir;

    @Test
    void enableWritesBundledDefaults() throws Exception {
        TestServer server = new TestServer(dir);
        assertEquals("[INFO] [CustomJoinMessage] v1.0 enabled successfully.\n", server.start(PLUGIN));
        assertTrue(server.read(CONFIG).contains("kick-message: '&3%u the awesome was kicked.'"));
    }

    @Test
    void joinKickAndQuitUseTheBundledTexts() throws Exception {
        TestServer server = new TestServer(dir);
        server.start(PLUGIN);
        // Alex has no entry, so the server's own text, without a period, is kept.
        assertEquals("§e§3ExamplePlayer the awesome joined the game.\n§eAlex joined the game\n", server.run("join ExamplePlayer", "join Alex"));
        assertEquals("§e§3ExamplePlayer the awesome was kicked.\n§eAlex left the game\n", server.run("kick ExamplePlayer", "quit Alex"));
        // The kick took ExamplePlayer offline, so he joins again before quitting.
        server.run("join ExamplePlayer");
        assertEquals("§e§3ExamplePlayer the awesome left the game.\n", server.run("quit ExamplePlayer"));
    }

    @Test
    void stopLogsDisabled() throws Exception {
        TestServer server = new TestServer(dir);
        server.start(PLUGIN);
        assertEquals("[INFO] [CustomJoinMessage] v1.0 disabled successfully.\n", server.run("stop"));
    }
}
