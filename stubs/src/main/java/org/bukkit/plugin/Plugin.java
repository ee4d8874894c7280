// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    public Server getServer();

    public PluginDescriptionFile getDescription();

    public FileConfiguration getConfig();

    public Logger getLogger();
}
