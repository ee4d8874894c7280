// Stand-in for the Bukkit API (not the real one): handlers run in the order of these constants.
package org.bukkit.event;

public enum EventPriority {

    NORMAL, HIGH
}
