/*
 * Bukkit event with no data of its own. Listeners register on the static handler list, and
 * getHandlers returns that same list from every instance.
 */
package br.com.mibeno.iw4.plugin.api.events;

import br.com.mibeno.iw4.interfaces.PluginEvent;

/**
 * Fired when the plug-in starts loading, before its kernel loads.
 */
public class AsyncPluginLoadEvent extends org.bukkit.event.Event implements PluginEvent {

    /**
     * Static so that getHandlerList, which Bukkit looks up when a listener registers, and
     * getHandlers on any instance give one shared list.
     */
    private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();

    @Override
    public org.bukkit.event.HandlerList getHandlers() {
        return AsyncPluginLoadEvent.handlers;
    }

    public static org.bukkit.event.HandlerList getHandlerList() {
        return AsyncPluginLoadEvent.handlers;
    }
}
