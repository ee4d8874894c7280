// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls.
package org.bukkit;

import java.io.File;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    public PluginManager getPluginManager();

    public BukkitScheduler getScheduler();

    public ConsoleCommandSender getConsoleSender();

    public boolean dispatchCommand(CommandSender sender, String commandLine);

    public Player getPlayerExact(String name);

    public File getUpdateFolderFile();
}
