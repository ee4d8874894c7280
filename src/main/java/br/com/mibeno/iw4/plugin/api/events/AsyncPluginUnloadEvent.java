/*
 * Data-free Bukkit event. Its handler list is static, so registering through getHandlerList and
 * dispatching through getHandlers reach the same listeners.
 */
package br.com.mibeno.iw4.plugin.api.events;

import br.com.mibeno.iw4.interfaces.PluginEvent;

/**
 * Fired when the plug-in starts unloading.
 */
public class AsyncPluginUnloadEvent extends org.bukkit.event.Event implements PluginEvent {

    /**
     * Class-wide list: Bukkit registers listeners through getHandlerList and dispatches through
     * getHandlers, so both must return it.
     */
    private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();

    @Override
    public org.bukkit.event.HandlerList getHandlers() {
        return AsyncPluginUnloadEvent.handlers;
    }

    public static org.bukkit.event.HandlerList getHandlerList() {
        return AsyncPluginUnloadEvent.handlers;
    }
}
