package br.com.mibeno.iw4.plugin.library;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Checks the file list of the plug-in's project and, when its newest file is of a newer version
 * than plugin.yml, downloads it into the server's update folder under the jar's name, for the
 * server to take at its next start.
 */
public class Updater {

    public enum UpdateType {
        DEFAULT
    }

    private final Plugin plugin;
    private final String url;
    private final File file;
    private final boolean announce;

    /**
     * Reads update_url of the plug-in's config.yml, then checks on a thread of its own.
     *
     * @param plugin   The plug-in.
     * @param id       Project id, appended to update_url.
     * @param file     The plug-in's jar.
     * @param type     Kind of check.
     * @param announce Whether a download is logged.
     */
    public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
        this.plugin = plugin;
        // The id is appended with nothing between. With update_url ".../files" and id 97672, the
        // URL ends in "files97672". A missing update_url gives "null97672".
        this.url = plugin.getConfig().getString("update_url") + id;
        this.file = file;
        this.announce = announce;
        // Runs off the server thread, so the constructor returns before the check ends. Tests wait
        // for a thread with this exact name.
        new Thread(this::check, "IW4 Updater").start();
    }

    private void check() {
        try {
            JSONArray files;
            try (InputStream in = new URL(this.url).openStream()) {
                files = new JSONArray(new JSONTokener(in));
            }
            if (files.isEmpty()) {
                return;
            }
            // The list runs from the oldest file to the newest; a name ends in its version, such
            // as "IW4 v1.0.7".
            JSONObject latest = files.getJSONObject(files.length() - 1);
            String name = latest.getString("name");
            // The version is the text after the last space, with a leading v dropped: "IW4 v1.0.7"
            // gives "1.0.7". A name with no space is taken whole.
            String version = name.substring(name.lastIndexOf(' ') + 1).replaceFirst("^[vV]", "");
            // A non-numeric part makes parseInt throw. That is caught below, and nothing is
            // downloaded.
            if (!isNewer(version, this.plugin.getDescription().getVersion())) {
                return;
            }
            File folder = this.plugin.getServer().getUpdateFolderFile();
            folder.mkdirs();
            try (InputStream in = new URL(latest.getString("downloadUrl")).openStream()) {
                // Saved under the jar's own name so the server swaps that jar. REPLACE_EXISTING
                // overwrites an earlier download.
                Files.copy(in, new File(folder, this.file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            if (this.announce) {
                this.plugin.getLogger().info("Downloaded " + name + " into " + folder);
            }
        } catch (Exception e) {
            // Every failure ends here as a warning; the plug-in keeps running.
            this.plugin.getLogger().warning("Update check failed: " + e);
        }
    }

    /**
     * Compares dotted versions number by number; a missing number counts as 0.
     */
    static boolean isNewer(String version, String current) {
        // "1.0.7" against "1.0.6" is true at the third number. "1.0" against "1.0.0" is false, so
        // an equal version is never downloaded again. A part like "7-beta" throws
        // NumberFormatException.
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
