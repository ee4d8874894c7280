/*
 * Entry point that the server enables and disables, keeping the running instance, its Kernel and
 * its System in static fields so any class can reach them through static getters. onEnable builds
 * a SystemKernel, wraps it in a SystemClass and loads it. onDisable unloads the system and clears
 * all three fields, after which the getters return null. The remaining static helpers look up
 * configurations and named instances in the kernel and cast them to the expected type.
 */
package br.com.mibeno.iw4.plugin;

import br.com.mibeno.iw4.interfaces.Kernel;
import br.com.mibeno.iw4.plugin.api.Api;
import br.com.mibeno.iw4.system.SystemClass;
import br.com.mibeno.iw4.system.SystemKernel;
import br.com.mibeno.iw4.system.SystemLogger;

import java.io.File;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin {

    private static Plugin plugin;
    private static Kernel kernel;
    private static br.com.mibeno.iw4.interfaces.System system;

    @Override
    public void onEnable() {
        // Assigned before the kernel is built, so code run while the kernel and system are
        // constructed and loaded can already call getPlugin.
        plugin = this;
        kernel = new SystemKernel();
        system = new SystemClass(kernel);
        system.load();
    }

    @Override
    public void onDisable() {
        system.unload();
        plugin = null;
        kernel = null;
        system = null;
    }

    public static Plugin getPlugin() {
        return plugin;
    }

    public static File getPluginFile() {
        return Plugin.getPlugin().getFile();
    }

    public static br.com.mibeno.iw4.interfaces.System getSystem() {
        return system;
    }

    public static Kernel getKernel() {
        return kernel;
    }

    public static FileConfiguration getConfig(String config) {
        return Plugin.getKernel().getConfig(config);
    }

    public static FileConfiguration getPluginConfig() {
        return Plugin.getKernel().getConfig("config");
    }

    public static ConsoleCommandSender getConsole() {
        return Plugin.plugin.getServer().getConsoleSender();
    }

    public static Listener getListener() {
        // If the object stored under one of these names has another type, these casts throw
        // ClassCastException.
        return (Listener) Plugin.getKernel().getInstance("listener");
    }

    public static SystemLogger getPluginLogger() {
        return (SystemLogger) Plugin.getKernel().getInstance("logger");
    }

    public static Api getApi() {
        return (Api) Plugin.getKernel().getInstance("api");
    }
    
    public static void callPluginEvent(Event event) {
        Plugin.getPlugin().getServer().getPluginManager().callEvent(event);
    }

}
