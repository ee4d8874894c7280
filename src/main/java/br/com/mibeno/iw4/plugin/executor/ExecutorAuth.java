/*
 * Handles the API login exchange. login() sends the configured auth key to the login route through
 * a TaskRequest, with this executor as the callback. call() then reads the engine's result for
 * that response: on success it stores the returned token on the plugin's API object and logs the
 * description; on a warning it logs the error text.
 */
package br.com.mibeno.iw4.plugin.executor;

import br.com.mibeno.iw4.engine.EngineExecutor;
import br.com.mibeno.iw4.plugin.Plugin;
import org.json.JSONObject;
import br.com.mibeno.iw4.plugin.object.Result;
import br.com.mibeno.iw4.plugin.object.Route;
import br.com.mibeno.iw4.plugin.task.TaskRequest;

import java.util.HashMap;

public class ExecutorAuth extends EngineExecutor {
    /**
     * The key is read from the "api" config section once, when the executor is built, so later
     * config changes reach only new instances.
     */
    private final String apiKey = Plugin.getConfig("api").getString("api_auth_key");

    @Override
    public void call(Object rawResponse, HashMap<Object, Object> parameters) {
        // Null and ERROR results return before the cast, so the JSON is never touched for a failed
        // request.
        if(getResult() == null || getResult() == Result.ERROR) {
            return; // No result or an error result
        }

        JSONObject response = (JSONObject) rawResponse;
        switch(getResult()) {
            case SUCCESS: // Login success
                // The token sits at response.token. org.json's getters throw if that object or key
                // is missing.
                Plugin.getApi().setToken(response.getJSONObject("response").getString("token"));
                Plugin.getPluginLogger().info("&a" + response.getJSONObject("response").getString("description"));
            break;
            case WARNING: // Failure
                // A WARNING result carries its text under error.warning, not under response.
                Plugin.getPluginLogger().info("&c" + response.getJSONObject("error").getString("warning"));
            break;
            // Any other result value only logs a placeholder line.
            default:
                Plugin.getPluginLogger().info("&cNot supported yet.");
            break;
        }
    }

    public void login() {
        HashMap<Object, Object> args = new HashMap<>();
        args.put("key", apiKey);
        // Passing this as the executor routes the login response back into call() above.
        new TaskRequest(Route.AUTH_LOGIN, args, this).runTask(Plugin.getPlugin());
    }
    
}
