package br.com.mibeno.iw4.plugin.library;

import br.com.mibeno.iw4.plugin.Plugin;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

/**
 * A command registered at run time in the server's command map, so plugin.yml need not list it.
 */
public abstract class AbstractCommand implements CommandExecutor {

    protected final String command;
    protected final String usage;
    protected final String description;

    public AbstractCommand(String command, String usage, String description) {
        this.command = command;
        this.usage = usage;
        this.description = description;
    }

    /**
     * Puts a command of this name into the server's commandMap field; it runs onCommand and, when
     * that returns false, sends the usage with "&lt;command&gt;" replaced by the label used.
     */
    public void register() {
        try {
            // getDeclaredField looks only at the server's own class. If the field is named
            // otherwise or declared higher up, this throws, the error is only logged, and the
            // command stays unregistered.
            Field field = Plugin.getPlugin().getServer().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);
            CommandMap map = (CommandMap) field.get(Plugin.getPlugin().getServer());
            // The "iw4" prefix also makes "/iw4:<name>" work. The alias list is empty.
            map.register("iw4", new Command(this.command, this.description, this.usage, new ArrayList<>()) {
                @Override
                public boolean execute(CommandSender sender, String label, String[] args) {
                    // An empty usage sends nothing when onCommand returns false.
                    if (!AbstractCommand.this.onCommand(sender, this, label, args) && !usage.isEmpty()) {
                        sender.sendMessage(usage.replace("<command>", label));
                    }
                    // Always true, so Bukkit never adds its own usage message.
                    return true;
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Plugin.getPluginLogger().info(e);
        }
    }
}
