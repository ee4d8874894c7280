// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls.
package org.bukkit.command;

public interface CommandMap {

    public boolean register(String fallbackPrefix, Command command);

    public boolean dispatch(CommandSender sender, String commandLine);
}
