package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** For the parts' tests: a stand-in server on a temporary folder, and what it printed read back. */
public class TestServer {
    public final Path dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server;

    public TestServer(Path dir) {
        this.dir = dir;
        server = new Server(dir.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** Writes a file below the server's folder, such as plugins/CustomJoinMessage/config.yml. */
    public TestServer write(String path, String text) throws IOException {
        Files.createDirectories(dir.resolve(path).getParent());
        Files.writeString(dir.resolve(path), text);
        return this;
    }

    public String read(String path) throws IOException {
        return Files.readString(dir.resolve(path));
    }

    /** Loads and enables the plug-ins in these jars or classes folders; returns what was printed. */
    public String start(File... sources) throws Exception {
        out.reset();
        server.start(sources);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Runs console lines; returns what they printed. */
    public String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
