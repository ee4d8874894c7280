package br.com.mibeno.iw4;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;
import standin.StoreStandIn;

/**
 * The packaged plug-in on the stand-in server, in a new folder whose config.yml and api.yml are
 * written before the start, which ends when the update check has.
 */
final class StandIn {

    final File folder;
    final StandInServer server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private int read = 0;

    StandIn(String apiUrl, String key, String updateUrl) throws Exception {
        this.folder = Files.createTempDirectory("iw4").toFile();
        // Written before the start so the plug-in reads these values. servercode is the second
        // line.
        this.write("config.yml", "cmd_packages: packages\nservercode: server1\nupdate_url: " + updateUrl + "\n");
        // The key is single-quoted so YAML keeps it as text.
        this.write("api.yml", "api_url: " + apiUrl + "\napi_version: v1\napi_auth_key: '" + key + "'\n");
        this.server = new StandInServer(this.folder, new PrintStream(this.output, true, StandardCharsets.UTF_8));
        this.server.load(new File(System.getProperty("plugin.jar")));
        // The update check runs on a thread of its own; its log line comes before the test's lines.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matched by name only. Joining a thread that has already ended returns at once.
            if (thread.getName().equals("IW4 Updater")) {
                thread.join();
            }
        }
    }

    StandIn(String apiUrl, String key) throws Exception {
        this(apiUrl, key, "file:no-update-list");
    }

    /**
     * Logs in with the key to a new store stand-in holding the README's example orders.
     */
    static StandIn withStore(String key) throws Exception {
        HttpServer store = StoreStandIn.start(new File("stubs/store-example.json"), 0);
        return new StandIn("http://127.0.0.1:" + store.getAddress().getPort() + "/api", key);
    }

    void write(String name, String text) throws IOException {
        File file = new File(this.folder, "plugins/IW4/" + name);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    /**
     * Types the console lines and returns all that was printed since the last call.
     */
    synchronized String run(String... lines) {
        for (String line : lines) {
            this.server.line(line);
        }
        // The whole buffer is decoded each time. read counts characters of this string, not bytes.
        String all = this.output.toString(StandardCharsets.UTF_8);
        String text = all.substring(this.read);
        this.read = all.length();
        return text;
    }
}
