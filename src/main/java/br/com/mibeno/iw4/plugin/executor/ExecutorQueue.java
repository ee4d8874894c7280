/*
 * Fetches a player's queued products and asks the API to apply them. call() parses the "response"
 * array into Products indexed 0..n-1 and fires AsyncPackageSetEvent. It then adds two keys to the
 * caller's parameters map: the JSON list of pending ids and the parsed items under "__queue". That
 * map is sent as the request body to the set-packages route, whose response goes to the executor
 * from getResponse(), which can match confirmed products against "__queue".
 */
package br.com.mibeno.iw4.plugin.executor;

import br.com.mibeno.iw4.engine.EngineExecutor;
import br.com.mibeno.iw4.plugin.Plugin;
import br.com.mibeno.iw4.plugin.api.events.AsyncPackageSetEvent;
import br.com.mibeno.iw4.plugin.library.Functions;
import org.json.JSONArray;
import org.json.JSONObject;
import br.com.mibeno.iw4.plugin.object.Player;
import br.com.mibeno.iw4.plugin.object.Product;
import br.com.mibeno.iw4.plugin.object.Result;
import br.com.mibeno.iw4.plugin.object.Route;
import br.com.mibeno.iw4.plugin.task.TaskRequest;

import java.util.HashMap;
import java.util.Map;

public class ExecutorQueue extends EngineExecutor {
    private final Player player;

    public ExecutorQueue(final Player player) {
        this.player = player;
    }

    @Override
    public void call(Object rawResponse, HashMap<Object, Object> parameters) {
        // Non-success results stop here, so no event fires and no follow-up request is made.
        if(getResult() != Result.SUCCESS) {
            return;
        }

        JSONObject response = (JSONObject) rawResponse;
        JSONArray queue = response.getJSONArray("response");

        HashMap<Object, Product> items = this.itemsFromQueue(queue);

        /** Nothing is queued for this player. */
        if(items.isEmpty()) {
            return;
        }

        // The event fires before the request is sent, with the same map that is later placed under
        // "__queue".
        Plugin.callPluginEvent(new AsyncPackageSetEvent(this.player, items));

        /**
         * With the array of items we create a pending list of their ids 
         * that is sent along with the request to the API. */
        parameters.put("pending_list", this.pendingList(items));
        // Inject the queue in parameters to be accessed by the response executor.
        parameters.put("__queue", items);
        
        // Without a response executor, the event has fired and parameters were modified, but no
        // request is made.
        if(this.getResponse() != null) {
            /** Send the pending list to the API; the response executor 
             * handles the confirmed set. */
            new TaskRequest(Route.SET_PLAYER_PACKAGES, parameters, this.getResponse()).runTask(Plugin.getPlugin());
        }
    }

    private HashMap<Object, Product> itemsFromQueue(JSONArray queue) {
        HashMap<Object, Product> items = new HashMap<>();
        for(int i = 0; i < queue.length(); i++) {
            JSONObject item = queue.getJSONObject(i);
            Product product = new Product();
            product.setProductId(item.getInt("product_id"));
            product.setProductName(item.getString("product_name"));
            product.setProductGroup(item.getInt("product_group"));
            product.setProductQuantity(item.getInt("product_quantity"));
            product.setProductDuration(item.getInt("duration"));
            product.setProductDurationSingle(item.getInt("duration_single"));
            product.setProductLifetime(item.getInt("lifetime"));
            // pending_id is kept only as a parameter; pendingList collects these ids for the
            // request.
            product.setParameter("pending_id", item.getInt("pending_id"));
            product.setCommands(Functions.jArrayToHashMap(item.getJSONArray("commands")));
            product.setEvent(item.getString("event")); // Get event name (onstart/onstop/etc.)

            items.put(i, product);
        }

        return items;
    }

    private String pendingList(HashMap<Object, Product> items) {
        JSONArray list = new JSONArray();
        for(Map.Entry<Object, Product> product : items.entrySet()) {
            // The ids come out in map iteration order. For example, items with pending ids 7 and 9
            // yield "[7,9]" or "[9,7]" according to that order.
            list.put(product.getValue().getParameter("pending_id"));
        }

        return list.toString();
    }
    
}
