/*
 * Handles the plugin's admin command. A sender holding iw4.* or iw4.cmd.reload who passes exactly
 * the word reload triggers a reload of the whole System. Any other argument list prints a short
 * help box.
 */
package br.com.mibeno.iw4.plugin.command;

import br.com.mibeno.iw4.plugin.Plugin;
import br.com.mibeno.iw4.plugin.library.AbstractCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandIW4 extends AbstractCommand {

    public CommandIW4(String command, String usage, String description) {
        super(command, usage, description);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Either node is enough, so iw4.* is checked by name alongside the specific node.
        if (!sender.hasPermission("iw4.*") && !sender.hasPermission("iw4.cmd.reload")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to do that.");
            return false;
        }
        if (args.length < 1 || args.length > 1) {
            this.sendHelp(sender);
            return false;
        }
        // The match ignores case, so RELOAD also works, while "reload now" is two arguments and
        // has already received the help text.
        if ("reload".equalsIgnoreCase(args[0])) {
            Plugin.getSystem().reload();
            sender.sendMessage(ChatColor.GREEN + "Reloaded.");
            return false;
        }
        this.sendHelp(sender);
        return false;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage(ChatColor.GREEN + "---------------------------");
        sender.sendMessage(ChatColor.GREEN + "- IW4 " + ChatColor.AQUA + "Help");
        sender.sendMessage(ChatColor.GREEN + "---------------------------");
        sender.sendMessage(ChatColor.GREEN + "| " + ChatColor.GOLD + "/" + super.command + " reload" + ChatColor.GREEN + " - Reload plugin");
        sender.sendMessage(ChatColor.GREEN + "---------------------------");
    }
}
