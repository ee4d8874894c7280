// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    public BukkitTask runTask(Plugin plugin, Runnable task);
}
