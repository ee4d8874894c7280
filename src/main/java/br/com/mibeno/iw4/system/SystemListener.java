/*
 * Reacts to three events. A player's pre-login schedules two API requests, one for queued orders
 * and one for expired ones, each with its own executor. Package add and remove events print a
 * console block naming the product and every command line with player placeholders filled in.
 */
package br.com.mibeno.iw4.system;

import br.com.mibeno.iw4.plugin.Plugin;
import br.com.mibeno.iw4.plugin.api.events.PackageAddEvent;
import br.com.mibeno.iw4.plugin.api.events.PackageRemoveEvent;
import br.com.mibeno.iw4.plugin.executor.ExecutorExpired;
import br.com.mibeno.iw4.plugin.executor.ExecutorPackageSet;
import br.com.mibeno.iw4.plugin.executor.ExecutorQueue;
import br.com.mibeno.iw4.plugin.library.Functions;
import br.com.mibeno.iw4.plugin.object.Player;
import br.com.mibeno.iw4.plugin.object.Product;
import br.com.mibeno.iw4.plugin.object.Route;
import br.com.mibeno.iw4.plugin.task.TaskRequest;

import java.util.HashMap;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

/**
 * Listener manager class.
 */
public class SystemListener implements Listener {

    /**
     * Runs on the async pre-login thread; runTask defers both API requests to the main server
     * thread.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerJoin(AsyncPlayerPreLoginEvent e) {

        // Built only from the login event's UUID and name.
        Player player = new Player(e.getUniqueId(), e.getName());

        // One map instance is shared by both requests below, so both send the same uuid, player
        // and server values.
        HashMap<Object, Object> args = new HashMap<>();
        args.put("uuid", player.getUUID().toString());
        args.put("player", player.getName());
        args.put("server", Plugin.getPluginConfig().getString("servercode"));
        // Marks the requests as a player's, which ExecutorExpired requires.
        args.put("__player", player);

        // The queue executor gets a follow-up ExecutorPackageSet for the same player before being
        // scheduled.
        ExecutorQueue queue = new ExecutorQueue(player);
        queue.setResponse(new ExecutorPackageSet(player));

        // The queue request is scheduled before the expired request.
        new TaskRequest(Route.GET_QUEUE_LIST, args, queue).runTask(Plugin.getPlugin());

        ExecutorExpired expired = new ExecutorExpired(player);

        new TaskRequest(Route.GET_EXPIRED_LIST, args, expired).runTask(Plugin.getPlugin());
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPackageAddEvent(PackageAddEvent e) {

        Product product = e.getProduct();

        Plugin.getPluginLogger().info("&e-------------------------------------------");
        Plugin.getPluginLogger().info("&e- " + e.getPlayer().getName() + " - Pending package");
        Plugin.getPluginLogger().info("&7-------------------------------------------");
        Plugin.getPluginLogger().info("&7- " + Plugin.getConfig("messages").getString("text_product") + ": &e" + product.getProductName());
        Plugin.getPluginLogger().info("&7- " + Plugin.getConfig("messages").getString("text_commands") + ":");

        /* Prepare overwrite map */
        HashMap<String, Object> overwrite = (HashMap<String, Object>) product.toHashMap().clone();
        // The clone keeps these player keys out of the product's own map; they replace any product
        // parameters of the same name.
        overwrite.put("player", e.getPlayer().getName());
        overwrite.put("name", e.getPlayer().getName());
        overwrite.put("uuid", e.getPlayer().getUUID().toString());

        // Commands are read by Integer keys 0 to size-1: with three commands keyed 0, 1, 2 all
        // print, but keys 1, 2, 3 would read an absent 0 and skip 3.
        for (int i = 0; i < product.getCommands().size(); i++) {
            Plugin.getPluginLogger().info("&7- &b" + Functions.mapStringReplace(product.getCommands().get(i), overwrite));
        }

        Plugin.getPluginLogger().info("&7-------------------------------------------");
    }

    /**
     * Mirrors the add handler, but uses red and an "Expired package" header.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPackageRemoveEvent(PackageRemoveEvent e) {

        Product product = e.getProduct();

        Plugin.getPluginLogger().info("&c-------------------------------------------");
        Plugin.getPluginLogger().info("&c- " + e.getPlayer().getName() + " - Expired package");
        Plugin.getPluginLogger().info("&7-------------------------------------------");
        Plugin.getPluginLogger().info("&7- " + Plugin.getConfig("messages").getString("text_product") + ": &c" + product.getProductName());
        Plugin.getPluginLogger().info("&7- " + Plugin.getConfig("messages").getString("text_commands") + ":");

        /* Prepare overwrite map */
        HashMap<String, Object> overwrite = (HashMap<String, Object>) product.toHashMap().clone();
        overwrite.put("player", e.getPlayer().getName());
        overwrite.put("name", e.getPlayer().getName());
        overwrite.put("uuid", e.getPlayer().getUUID().toString());

        // Same index rule as the add handler: keys from 0 up to size-1.
        for (int i = 0; i < product.getCommands().size(); i++) {
            Plugin.getPluginLogger().info("&7- &b" + Functions.mapStringReplace(product.getCommands().get(i), overwrite));
        }

        Plugin.getPluginLogger().info("&7-------------------------------------------");
    }
}
