package br.com.mibeno.iw4.plugin.api.events;

import br.com.mibeno.iw4.interfaces.PluginEvent;

/**
 * Fired once the plug-in has reloaded and its login has been started again.
 */
public class PluginReloadEvent extends org.bukkit.event.Event implements PluginEvent {

    /**
     * The static getHandlerList is required by Bukkit. Both getters must share this list.
     */
    private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();

    @Override
    public org.bukkit.event.HandlerList getHandlers() {
        return PluginReloadEvent.handlers;
    }

    public static org.bukkit.event.HandlerList getHandlerList() {
        return PluginReloadEvent.handlers;
    }
}
