/*
 * Runs the plugin with and without Vault and checks several behaviours: config generation on the
 * first run only, and the order in which texts are chosen. Texts are taken from the player's own
 * entry, then from the player's group through Vault, then from the default section when
 * use-default is on, and otherwise from the server's own text. It also checks that reload needs a
 * permission and that a change to the config file takes effect only after a reload.
 */
package com.cylelia.customjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import net.milkbowl.vault.Vault;

import org.bukkit.TestServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs part 002 in the stand-in server, with and without the Vault stand-in. */
class CustomJoinMessageTest {
    static final String CONFIG = "plugins/CustomJoinMessage/config.yml";
    static final File PLUGIN = new File("target/classes");
    /**
     * Shared texts: a full default section, Steve's join and leave texts (he has no kick text),
     * and a join text only for the Admins group.
     */
    static final String TEXTS = "default:\n  join-message: '%u hi'\n  leave-message: '%u bye'\n  kick-message: '%u out'\n"
            + "users:\n  Steve:\n    join-message: '&3%u the awesome'\n    leave-message: '&3%u gone'\n"
            + "groups:\n  Admins:\n    join-message: '&c[Admin] %u'\n";

    @TempDir
    Path dir;

    @Test
    void firstRunGeneratesTheDefaultsAndLaterRunsKeepTheFile() throws Exception {
        TestServer server = new TestServer(dir);
        String log = server.start(PLUGIN);
        assertTrue(log.contains("[CustomJoinMessage] Generating Config...") && log.contains("[CustomJoinMessage] Enabling Metrics..."), log);
        String written = server.read(CONFIG);
        // The header becomes a # line, followed by the generated settings.
        assertTrue(written.startsWith("# Use %u to use the user's username\nuse-default: true\nuse-groups: false\n"), written);
        assertTrue(written.contains("ExamplePlayer:\n    join-message: '&3%u the awesome joined the game.'"), written);
        assertTrue(written.contains("Admins:\n    join-message: '%u joined the game.'"), written);

        // Same folder, with the file already present: the file is neither regenerated nor filled
        // in, and stays exactly one line.
        TestServer again = new TestServer(dir).write(CONFIG, "use-default: false\n");
        assertFalse(again.start(PLUGIN).contains("Generating Config..."));
        assertEquals("use-default: false\n", again.read(CONFIG));
    }

    @Test
    void userTextsOverrideDefaultsWhichCanBeTurnedOff() throws Exception {
        TestServer server = new TestServer(dir).write(CONFIG, "use-default: true\n" + TEXTS);
        server.start(PLUGIN);
        assertEquals("§e§3Steve the awesome\n§eAlex hi\n", server.run("join Steve", "join Alex"));
        // Steve's quit uses his leave text, and Alex's kick falls back to the default kick text,
        // '%u out'.
        assertEquals("§e§3Steve gone\n§eAlex out\n", server.run("quit Steve", "kick Alex"));
        server.write(CONFIG, "use-default: false\n" + TEXTS).run("cjm reload");
        assertEquals("§e§3Steve the awesome\n§eAlex joined the game\n", server.run("join Steve", "join Alex"));
        // With defaults off, Steve's kick has no user kick text, so the server's own text shows,
        // although he does have a leave text.
        assertEquals("§eSteve left the game\n§eAlex left the game\n", server.run("kick Steve", "quit Alex"));
    }

    @Test
    void groupTextsComeThroughVaultAndWithoutVaultThePluginShutsDown() throws Exception {
        TestServer server = new TestServer(dir).write(CONFIG, "use-default: true\nuse-groups: true\n" + TEXTS)
                .write("plugins/Vault/config.yml", "groups:\n  Bob: Admins\n  Steve: Admins\n");
        // Loads Vault from wherever its classes were loaded from, as a second plugin source.
        File vault = new File(Vault.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        assertTrue(server.start(PLUGIN, vault).contains("Using: Vault stand-in (groups from plugins/Vault/config.yml) for permissions!"));
        // Bob gets the Admins text; Steve is also in Admins but his own text wins; Alex has no
        // group, so he gets the default '%u hi'.
        assertEquals("§e§c[Admin] Bob\n§e§3Steve the awesome\n§eAlex hi\n", server.run("join Bob", "join Steve", "join Alex"));

        // A separate subfolder keeps this server's config apart, and no Vault is started.
        TestServer alone = new TestServer(dir.resolve("alone")).write(CONFIG, "use-groups: true\n" + TEXTS);
        assertEquals("[INFO] [CustomJoinMessage] Permission plugin not found... shutting down!\n", alone.start(PLUGIN));
        // After the shutdown, the join shows the server's own text with no colour codes added.
        assertEquals("§eSteve joined the game\n", alone.run("join Steve"));
    }

    @Test
    void cjmAnswersAndReloadNeedsThePermission() throws Exception {
        TestServer server = new TestServer(dir).write(CONFIG, "use-default: true\n" + TEXTS);
        server.start(PLUGIN);
        server.run("join Alex", "join Bob", "op Bob");
        assertEquals("[§aCustomJoinMessage§f] version [§c1.0§f]\n", server.run("cjm"));
        server.write(CONFIG, "use-default: true\n" + TEXTS.replace("%u hi", "%u hello"));
        // A non-operator gets a denial, and the config changed without a reload is not yet used,
        // so Carl still gets '%u hi'.
        assertEquals("to Alex: §cYou do not have permission.\n§eCarl hi\n", server.run("as Alex cjm reload", "join Carl"));
        assertEquals("CustomJoinMessage Configuration reloaded!\n§eDan hello\n", server.run("cjm reload", "join Dan"));
        server.write(CONFIG, "use-default: true\n" + TEXTS.replace("%u hi", "%u welcome"));
        // Bob became an operator, so his reload works; the reply to a player is green, while the
        // console's reply is plain.
        assertEquals("to Bob: §aCustomJoinMessage Configuration reloaded!\n§eEve welcome\n", server.run("as Bob cjm reload", "join Eve"));
    }
}
