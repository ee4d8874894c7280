/*
 * Bukkit event carrying the player and product involved. The constructor fixes both, the getters
 * return them, and one static handler list serves all instances.
 */
package br.com.mibeno.iw4.plugin.api.events;

import br.com.mibeno.iw4.interfaces.PluginEvent;
import br.com.mibeno.iw4.plugin.object.Player;
import br.com.mibeno.iw4.plugin.object.Product;

/**
 * Fired before a product whose event has a registered ProductEvent is handed to it.
 */
public class PackageCustomEvent extends org.bukkit.event.Event implements PluginEvent {

    /**
     * Static, as Bukkit expects: getHandlerList and getHandlers both return it, so registration
     * and dispatch meet.
     */
    private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();
    /**
     * Set only in the constructor; the getters hand out these references unchanged.
     */
    private final Player player;
    private final Product product;

    public PackageCustomEvent(Player player, Product product) {
        this.player = player;
        this.product = product;
    }

    @Override
    public org.bukkit.event.HandlerList getHandlers() {
        return PackageCustomEvent.handlers;
    }

    public static org.bukkit.event.HandlerList getHandlerList() {
        return PackageCustomEvent.handlers;
    }

    public Player getPlayer() {
        return this.player;
    }

    public Product getProduct() {
        return this.product;
    }
}
