// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls.
package org.bukkit.command;

import java.util.List;

public abstract class Command {

    private final String name;

    /**
     * Description, usage and aliases are dropped here; Bukkit keeps them.
     */
    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return this.name;
    }
}
