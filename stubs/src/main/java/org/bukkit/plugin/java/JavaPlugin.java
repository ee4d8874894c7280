// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls, and init,
// through which the stand-in server hands the plug-in its parts.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File file;
    private Logger logger;
    private FileConfiguration newConfig;

    public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file, Logger logger) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        this.logger = logger;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public Server getServer() {
        return this.server;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    @Override
    public Logger getLogger() {
        return this.logger;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    protected File getFile() {
        return this.file;
    }

    public InputStream getResource(String filename) {
        return this.getClass().getClassLoader().getResourceAsStream(filename);
    }

    /**
     * Copies a resource of the jar into the data folder.
     */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(this.dataFolder, resourcePath);
        // An existing file is kept silently, without the warning Bukkit logs.
        if (out.exists() && !replace) {
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = this.getResource(resourcePath)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Bukkit logs write failures instead, and rejects a resource missing from the jar,
            // which fails here on a null stream.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * config.yml of the data folder, with the jar's config.yml as its defaults.
     */
    @Override
    public FileConfiguration getConfig() {
        if (this.newConfig == null) {
            this.newConfig = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
            // A jar without config.yml fails here, where Bukkit skips the defaults.
            this.newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(this.getResource("config.yml"), StandardCharsets.UTF_8)));
        }
        return this.newConfig;
    }
}
