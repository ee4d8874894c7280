/*
 * Integration tests that start the packaged plug-in through StandIn. They check what enabling,
 * stopping and the update check leave in the log, the data folder and the kernel. The API URL
 * names a port with no listener, so login fails quickly and its failure line appears.
 */
package br.com.mibeno.iw4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.mibeno.iw4.interfaces.Kernel;
import br.com.mibeno.iw4.plugin.Plugin;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Enable, disable and the update check.
 */
public class LifecycleIT {

    /**
     * Binds port 0 to get a free port, then closes the socket on return, so nothing listens there
     * and connections are refused.
     */
    static String closedUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/api";
        }
    }

    @Test
    public void enableWritesConfigsRegistersCommandsAndTriesLogin() throws Exception {
        StandIn standIn = new StandIn(closedUrl(), "key");
        String out = standIn.run();
        assertTrue(out, out.contains("[event] AsyncPluginLoadEvent"));
        // Login fails, yet loading still completes and fires PluginLoadEvent afterwards.
        assertTrue(out, out.contains("TaskRequest API Call - Failed"));
        assertTrue(out, out.contains("[event] PluginLoadEvent"));
        File data = new File(standIn.folder, "plugins/IW4");
        assertTrue(new File(data, "messages.yml").exists());
        // The second line of the config.yml that StandIn wrote before the start must still hold
        // the server code.
        assertEquals("servercode: server1", Files.readAllLines(new File(data, "config.yml").toPath()).get(1));
        assertTrue(standIn.run("iw4").contains("IW4 Help"));
        assertTrue(standIn.run("packages").contains("Try: /packages <Player/UUID>"));
        // No shop command is registered, so the server reports it as unknown.
        assertTrue(standIn.run("shop").contains("Unknown command: shop"));
    }

    @Test
    public void stopFiresUnloadEventsAndClearsTheKernel() throws Exception {
        StandIn standIn = new StandIn(closedUrl(), "key");
        // Taken before stop, so the same kernel can be checked once unloading has cleared it.
        Kernel kernel = Plugin.getKernel();
        assertFalse(kernel.getInstances().isEmpty());
        String out = standIn.run("stop");
        assertTrue(out, out.contains("[event] AsyncPluginUnloadEvent\n[event] PluginUnloadEvent"));
        assertTrue(kernel.getInstances().isEmpty() && kernel.getConfigs().isEmpty());
    }

    @Test
    public void updateDownloadsOnlyANewerVersion() throws Exception {
        File list = Files.createTempDirectory("files").toFile();
        File newer = new File(list, "new.jar");
        Files.writeString(newer.toPath(), "1.0.7");
        for (String version : new String[] {"1.0.6", "1.0.7"}) {
            // Each pass writes a list whose last entry names 1.0.6 or 1.0.7; Updater compares only
            // that last entry with the jar's version.
            Files.writeString(new File(list, "files97672").toPath(), "[{\"name\": \"IW4 v1.0.5\", \"downloadUrl\": \"file:none\"},"
                    + " {\"name\": \"IW4 v" + version + "\", \"downloadUrl\": \"" + newer.toURI() + "\"}]");
            // Updater appends the project id to this URL, which then names the files97672 list
            // written above.
            StandIn standIn = new StandIn(closedUrl(), "key", list.toURI() + "files");
            File update = new File(standIn.folder, "plugins/update/" + new File(System.getProperty("plugin.jar")).getName());
            // Without a download the fallback is 1.0.6. The 1.0.6 pass therefore passes only if
            // nothing was fetched, and the 1.0.7 pass only if the jar's text arrived.
            assertEquals(version, update.exists() ? Files.readString(update.toPath()) : "1.0.6");
            // Stops this server before the next pass starts another in a new folder.
            standIn.run("stop");
        }
    }
}
