package br.com.mibeno.iw4.plugin.executor;

import br.com.mibeno.iw4.engine.EngineExecutor;
import br.com.mibeno.iw4.interfaces.ProductEvent;
import br.com.mibeno.iw4.plugin.Plugin;
import br.com.mibeno.iw4.plugin.api.events.PackageAddEvent;
import br.com.mibeno.iw4.plugin.api.events.PackageCustomEvent;
import br.com.mibeno.iw4.plugin.api.events.PackageRemoveEvent;
import org.json.JSONArray;
import org.json.JSONObject;
import br.com.mibeno.iw4.plugin.object.Player;
import br.com.mibeno.iw4.plugin.object.Product;
import br.com.mibeno.iw4.plugin.object.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the queued products the API confirmed as set, choosing the handler by each product's event
 * name.
 */
public class ExecutorPackageSet extends EngineExecutor {
    private final Player player;

    public ExecutorPackageSet(final Player player) {
        this.player = player;
    }

    @Override
    public void call(Object rawResponse, HashMap<Object, Object> parameters) {
        if(getResult() != Result.SUCCESS) {
            return;
        }

        // The queue comes from ExecutorQueue; without it there is nothing to match the confirmed
        // set against.
        if(!parameters.containsKey("__queue")) {
            // This means that the caller invoked 
            // ExecutorPackageSet without passing the queue as an argument.
            return;
        }

        JSONObject response = (JSONObject) rawResponse;
        JSONArray set = response.getJSONArray("response");

        HashMap<Object, Product> items = this.itemsFromSet(set);

        if(items.isEmpty()) {
            // Nothing was confirmed in the set
            return;
        }

        // Keep only the queued products that appear in the confirmed set
        HashMap<Object, Product> queue = (HashMap<Object, Product>) parameters.get("__queue");
        // The queued Product is used rather than the confirmed one because only the queued copy
        // carries the commands.
        List<Product> queue_accepted = this.compareInQueue(queue, items);

        for(Product product : queue_accepted) {
            if(product.getEvent() == null)
                continue; // If for some reason this is null, ignore the product

            switch(product.getEvent()) {
                // The Bukkit event fires before the commands run, so listeners see the product
                // before it is applied.
                case "onstart":
                    ExecutorProductAdd add = new ExecutorProductAdd(player);
                    
                    // Plugin bukkit event when add a product is called 
                    Plugin.callPluginEvent(new PackageAddEvent(player, product));
                    add.call(product, parameters);
                break;
                case "onstop":
                    ExecutorProductRemove remove = new ExecutorProductRemove(player);

                    // Plugin bukkit event when remove a package is called
                    Plugin.callPluginEvent(new PackageRemoveEvent(player, product));
                    remove.call(product, parameters);
                break;
                // Any other event name is looked up as a registered kernel instance, so custom
                // handlers can be added without changing this switch.
                default:
                
                    // If the string provided in event 
                    // does not have a registered instance, skip that section.
                    if(!Plugin.getKernel().getInstances().containsKey(product.getEvent())) {
                        // Inside a switch, continue moves on to the next product in the loop.
                        continue;
                    }

                    // Add the instance object to a variable
                    Object instance = Plugin.getKernel().getInstance(product.getEvent());

                    // Only instances implementing ProductEvent can handle the product
                    if(!(instance instanceof ProductEvent)) {
                        continue;
                    }

                    ProductEvent event = (ProductEvent) instance;

                    // Plugin bukkit custom event when execute the package
                    Plugin.callPluginEvent(new PackageCustomEvent(player, product));
                    event.call(product, parameters);
                break;
            }
        }
    }

    /**
     * Keys are array positions 0, 1, 2 and so on, not product ids.
     */
    private HashMap<Object, Product> itemsFromSet(JSONArray set) {
        HashMap<Object, Product> items = new HashMap<>();
        for(int i = 0; i < set.length(); i++) {
            JSONObject item = set.getJSONObject(i);
            Product product = new Product();
            product.setProductId(item.getInt("product_id"));
            product.setProductName(item.getString("product_name"));
            product.setEvent(item.getString("event"));
            items.put(i, product);
        }

        return items;
    }

    /**
     * Matches by product id as text; a queued product is added once even when the id appears
     * several times in the confirmed set.
     */
    private List<Product> compareInQueue(HashMap<Object, Product> queue, HashMap<Object, Product> compare) {
        List<Product> accepted = new ArrayList<>();
        // Runs in quadratic time, queue size times set size, which is fine for small queues.
        for(Map.Entry<Object, Product> queue_item : queue.entrySet()) {
            String product_id = String.valueOf(queue_item.getValue().getProductId());
            for(Map.Entry<Object, Product> compare_item : compare.entrySet()) {
                String compare_id = String.valueOf(compare_item.getValue().getProductId());
                if(compare_id.equals(product_id)) {
                    accepted.add(queue_item.getValue());
                    break; // break compare
                }
            }
        }

        return accepted;
    }
}
