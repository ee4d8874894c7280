/*
 * Wraps one YAML file in the plugin's data folder, named by the path given to the constructor.
 * Construction copies the bundled resource of the same name into the data folder when no file is
 * there yet. The first getConfig call then parses the disk copy and layers the bundled copy under
 * it as defaults. saveConfig writes the in-memory tree back to that same file.
 */
package br.com.mibeno.iw4.engine;

import br.com.mibeno.iw4.plugin.Plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class EngineConfiguration {

    /**
     * Resource path inside the jar, and also the file's path under the data folder.
     */
    private final String file;
    private FileConfiguration customConfig = null;
    private File customConfigFile = null;

    public EngineConfiguration(String file) {
        this.file = file;
        saveDefaultConfig();
    }

    public void reloadConfig() {
        if (this.customConfigFile == null) {
            this.customConfigFile = new File(Plugin.getPlugin().getDataFolder(), this.file);
        }
        // Each call re-reads the disk file and replaces the current tree, so any in-memory changes
        // that were not saved are dropped.
        this.customConfig = YamlConfiguration.loadConfiguration(this.customConfigFile);
        // Look for defaults in the jar
        try {
            Reader defConfigStream = new InputStreamReader(Plugin.getPlugin().getResource(this.file), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                // Keys absent from the disk file fall back to the bundled values when read, but
                // they are not written into the disk file by this call.
                this.customConfig.setDefaults(defConfig);
            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(EngineConfiguration.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public FileConfiguration getConfig() {
        if (this.customConfig == null) {
            this.reloadConfig();
        }
        return this.customConfig;
    }

    public void saveConfig() {
        // There is nothing to save until getConfig or reloadConfig has loaded the tree.
        if (this.customConfig == null || this.customConfigFile == null) {
            return;
        }
        try {
            this.getConfig().save(this.customConfigFile);
        } catch (IOException ex) {
            Plugin.getPlugin().getLogger().log(Level.SEVERE, "Could not save config to " + this.customConfigFile, ex);
        }
    }

    public void saveDefaultConfig() {
        if (this.customConfigFile == null) {
            this.customConfigFile = new File(Plugin.getPlugin().getDataFolder(), this.file);
        }
        if (!this.customConfigFile.exists()) {
            // With replace set to false, a file already on disk is kept; the exists check above
            // already skips this call in that case.
            Plugin.getPlugin().saveResource(this.file, false);
        }
    }
}
