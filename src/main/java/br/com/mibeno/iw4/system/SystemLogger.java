package br.com.mibeno.iw4.system;

import br.com.mibeno.iw4.plugin.Plugin;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

/**
 * Console log manager class.
 */
public class SystemLogger {

    private final ConsoleCommandSender console;

    public SystemLogger() {

        this.console = Plugin.getConsole();
    }

    public ConsoleCommandSender getLogger() {

        return this.console;
    }

    /**
     * Sends an string message to console but adding an engine identifier.
     * 
     * @param message Message to log.
     */
    public void info(String message) {

        // & colour codes are translated so messages can carry formatting.
        this.console.sendMessage("[iw4-stable][info] " + ChatColor.translateAlternateColorCodes('&', message));
    }

    /**
     * Sends an exception message to console but adding an engine identifier.
     * 
     * @param e Exception to log.
     */
    public void info(Exception e) {

        // Prints only getMessage, which may be null, and no stack trace.
        this.console.sendMessage(ChatColor.RED + "[iw4-stable][exception] " + e.getMessage());
    }
}
