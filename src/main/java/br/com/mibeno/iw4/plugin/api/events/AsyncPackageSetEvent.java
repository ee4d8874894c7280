/*
 * Bukkit event carrying a plugin Player and a map of Products keyed by arbitrary objects,
 * dispatched to listeners through its shared static HandlerList.
 */
package br.com.mibeno.iw4.plugin.api.events;

import br.com.mibeno.iw4.interfaces.PluginEvent;
import br.com.mibeno.iw4.plugin.object.Player;
import br.com.mibeno.iw4.plugin.object.Product;

import java.util.HashMap;

public class AsyncPackageSetEvent extends org.bukkit.event.Event implements PluginEvent {

    /**
     * Bukkit finds listeners through the static getHandlerList, so getHandlers must return this
     * same shared list.
     */
    private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();
    private final Player player;
    private final HashMap<Object, Product> items;

    public AsyncPackageSetEvent(Player player, HashMap<Object, Product> items) {
        this.player = player;
        this.items = items;
    }

    @Override
    public org.bukkit.event.HandlerList getHandlers() {
        return AsyncPackageSetEvent.handlers;
    }

    public static org.bukkit.event.HandlerList getHandlerList() {
        return AsyncPackageSetEvent.handlers;
    }

    public Player getPlayer() {
        return this.player;
    }

    public HashMap<Object, Product> toSetPackages() {
        // Returns the map stored by the constructor itself, so changes made by listeners also show
        // up in the map the creator passed in.
        return this.items;
    }
}
