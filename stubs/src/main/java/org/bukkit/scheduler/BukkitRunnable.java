// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Runs this task on the server's main thread.
     */
    public BukkitTask runTask(Plugin plugin) {
        return plugin.getServer().getScheduler().runTask(plugin, this);
    }
}
