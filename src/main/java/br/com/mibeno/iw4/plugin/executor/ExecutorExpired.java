/*
 * Turns an API response of changed packages into plugin events for the player given at
 * construction. The "response" object holds two arrays. Each "updated" entry becomes a Product
 * with an id and name and fires an UpdatedPackageEvent. Each "removed" entry then fires an
 * ExpiredPackageEvent. All updated events fire before any removed event.
 */
package br.com.mibeno.iw4.plugin.executor;

import br.com.mibeno.iw4.engine.EngineExecutor;
import br.com.mibeno.iw4.plugin.Plugin;
import br.com.mibeno.iw4.plugin.api.events.ExpiredPackageEvent;
import br.com.mibeno.iw4.plugin.api.events.UpdatedPackageEvent;
import org.json.JSONArray;
import org.json.JSONObject;
import br.com.mibeno.iw4.plugin.object.Player;
import br.com.mibeno.iw4.plugin.object.Product;
import br.com.mibeno.iw4.plugin.object.Result;

import java.util.HashMap;

public class ExecutorExpired extends EngineExecutor {
    private final Player player;

    public ExecutorExpired(final Player player) {
        this.player = player;
    }

    @Override
    public void call(Object rawResponse, HashMap<Object, Object> parameters) {
        if(getResult() != Result.SUCCESS) {
            return;
        }

        // The "__player" key must be present, but its value is unused; the events use the player
        // field.
        if(!parameters.containsKey("__player")) {
            return;
        }

        JSONObject response = (JSONObject) rawResponse;
        // Both arrays must exist. A missing "removed" array throws only after all updated events
        // have already fired.
        JSONObject lists = response.getJSONObject("response");

        /** This subroutine will generate an event on Plugin Bukkit when a player 
         *  game packages are updated. */
        JSONArray updated = lists.getJSONArray("updated");
        for(int i = 0; i < updated.length(); i++) {
            JSONObject item = updated.getJSONObject(i);
            Product product = new Product();
            product.setProductId(item.getInt("product_id"));
            product.setProductName(item.getString("product_name"));

            Plugin.callPluginEvent(new UpdatedPackageEvent(this.player, product));
        }

        /** This subroutine will generate an event on Plugin Bukkit when a player 
         *  game packages are expired and removed of your account. */
        JSONArray removed = lists.getJSONArray("removed");
        for(int i = 0; i < removed.length(); i++) {
            JSONObject item = removed.getJSONObject(i);
            Product product = new Product();
            product.setProductId(item.getInt("product_id"));
            product.setProductName(item.getString("product_name"));

            Plugin.callPluginEvent(new ExpiredPackageEvent(this.player, product));
        }
    }
    
}
