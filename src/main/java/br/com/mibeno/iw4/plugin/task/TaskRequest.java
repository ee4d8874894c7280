/*
 * Runs one API call as a scheduler task and reports its outcome to an optional Executor. run sends
 * args to the route's path through Api.call, turns the response "status" into a Result with
 * setResult, then passes the raw response and the same args to call. With no callback, the
 * response is discarded.
 */
package br.com.mibeno.iw4.plugin.task;

import br.com.mibeno.iw4.interfaces.Executor;
import br.com.mibeno.iw4.interfaces.Task;
import br.com.mibeno.iw4.plugin.Plugin;
import br.com.mibeno.iw4.plugin.api.Api;
import org.json.JSONObject;
import br.com.mibeno.iw4.plugin.object.Result;
import br.com.mibeno.iw4.plugin.object.Route;

import java.util.HashMap;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Task request handler.
 */
public class TaskRequest extends BukkitRunnable implements Task {

    private final Route route;
    private final HashMap<Object, Object> args;
    private final Executor callback;
    private final Api api;

    public TaskRequest(Route route, HashMap<Object, Object> args) {

        this(route, args, null);
    }

    public TaskRequest(Route route, HashMap<Object, Object> args, Executor callback) {

        this.route = route;
        this.args = args;
        this.callback = callback;
        // The Api is captured when the task is built, not when it runs.
        this.api = Plugin.getApi();
    }

    @Override
    public void run() {

        JSONObject response = null;

        try {
            // Any exception leaves response null, which the block below reports as ERROR.
            response = this.api.call(this.args, this.route.getRoute());
        } catch (Exception e) {
            // Only a fixed line is logged; the exception itself is not printed.
            Plugin.getPluginLogger().info("&cTaskRequest API Call - Failed");
        } finally {
            // Runs in finally, so the result is always set before call below sees the response.
            if (this.callback != null) {
                if (response == null) {
                    this.callback.setResult(Result.ERROR);
                } else {
                    // "data:success" maps to SUCCESS, "data:error" to WARNING, and any other
                    // status to ERROR.
                    switch (response.getString("status")) {
                        case "data:success":
                            this.callback.setResult(Result.SUCCESS);
                            break;
                        case "data:error":
                            this.callback.setResult(Result.WARNING);
                            break;
                        default:
                            this.callback.setResult(Result.ERROR);
                            break;
                    }
                }
            }
        }

        // response may be null here; args are passed back unchanged so the callback can read keys
        // such as "__player".
        if (this.callback != null) {
            this.callback.call(response, this.args);
        }
    }
}
