// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    public UUID getUniqueId();

    public String getName();
}
