package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the IW4 store's API, not the store: it answers the plug-in's routes from the orders
 * of the data file named at its start, and keeps their state in memory. An order is pending until
 * order/set delivers it; order/expired makes a delivered order whose days ran out pending again
 * with event onstop and its onstop commands.
 * java -cp iw4-stubs.jar standin.StoreStandIn data.json port
 */
public class StoreStandIn implements HttpHandler {

    private final String key;
    private final List<JSONObject> orders = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();

    private StoreStandIn(JSONObject data) {
        this.key = data.getString("key");
        for (Object order : data.getJSONArray("orders")) {
            JSONObject item = (JSONObject) order;
            this.orders.add(item.put("state", "pending").put("event", item.optString("event", "onstart")));
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Store stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Listens on 127.0.0.1 at the port, 0 for any free one.
     */
    public static HttpServer start(File data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new StoreStandIn(new JSONObject(Files.readString(data.toPath()))));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> args = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            args.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
        JSONObject reply;
        try {
            if (path.endsWith("/login")) {
                reply = this.login(args.get("key"));
            } else if (!this.tokens.contains(token)) {
                reply = error("Not logged in.");
            } else if (path.endsWith("/order/sends")) {
                reply = success(this.sends(args));
            } else if (path.endsWith("/order/set")) {
                reply = success(this.set(args, new JSONArray(args.get("pending_list"))));
            } else if (path.endsWith("/order/expired")) {
                reply = success(this.expired(args));
            } else if (path.endsWith("/order/get")) {
                reply = success(this.get(args));
            } else {
                reply = error("Unknown route " + path);
            }
        } catch (RuntimeException e) {
            reply = error(String.valueOf(e));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject login(String key) {
        if (!this.key.equals(key)) {
            return error("Invalid API key.");
        }
        String token = UUID.randomUUID().toString();
        this.tokens.add(token);
        return success(new JSONObject().put("token", token).put("description", "IW4 store stand-in: logged in with " + this.orders.size() + " orders."));
    }

    private JSONArray sends(Map<String, String> args) {
        JSONArray items = new JSONArray();
        for (JSONObject order : this.ordersOf(args, "pending")) {
            items.put(product(order).put("pending_id", order.getInt("id")).put("product_group", order.optInt("product_group"))
                    .put("product_quantity", order.optInt("product_quantity")).put("duration", order.optInt("duration"))
                    .put("duration_single", order.optInt("duration_single")).put("lifetime", order.optInt("lifetime"))
                    .put("event", order.getString("event")).put("commands", order.optJSONArray("commands", new JSONArray())));
        }
        return items;
    }

    /**
     * Delivers the pending orders whose ids are listed; a delivered onstop order is done.
     */
    private JSONArray set(Map<String, String> args, JSONArray pendingList) {
        Set<Integer> ids = new HashSet<>();
        pendingList.forEach(id -> ids.add(((Number) id).intValue()));
        JSONArray items = new JSONArray();
        for (JSONObject order : this.ordersOf(args, "pending")) {
            if (ids.contains(order.getInt("id"))) {
                order.put("state", order.getString("event").equals("onstop") ? "done" : "delivered");
                items.put(product(order).put("event", order.getString("event")));
            }
        }
        return items;
    }

    private JSONObject expired(Map<String, String> args) {
        JSONArray updated = new JSONArray();
        JSONArray removed = new JSONArray();
        for (JSONObject order : this.ordersOf(args, "delivered")) {
            if (order.optInt("lifetime") == 0 && daysLeft(order) <= 0) {
                order.put("state", "pending").put("event", "onstop").put("commands", order.optJSONArray("onstop", new JSONArray()));
                removed.put(product(order));
            } else {
                updated.put(product(order));
            }
        }
        return new JSONObject().put("updated", updated).put("removed", removed);
    }

    private JSONArray get(Map<String, String> args) {
        JSONArray items = new JSONArray();
        for (JSONObject order : this.ordersOf(args, "delivered")) {
            items.put(new JSONObject().put("minecraft_account_package_id", order.getInt("id")).put("product_name", order.getString("product_name"))
                    .put("days", Math.max(0, daysLeft(order))).put("lifetime", order.optInt("lifetime") == 1)
                    .put("date_added", order.getString("date_added")).put("date_updated", order.getString("date_added")));
        }
        return items;
    }

    /**
     * The orders in that state of the account (uuid, with or without dashes) on the server.
     */
    private List<JSONObject> ordersOf(Map<String, String> args, String state) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : this.orders) {
            if (order.getString("uuid").replace("-", "").equalsIgnoreCase(String.valueOf(args.get("uuid")).replace("-", ""))
                    && order.getString("server").equals(args.get("server")) && order.getString("state").equals(state)) {
                found.add(order);
            }
        }
        return found;
    }

    private static long daysLeft(JSONObject order) {
        return order.optInt("duration") - ChronoUnit.DAYS.between(LocalDate.parse(order.getString("date_added")), LocalDate.now());
    }

    private static JSONObject product(JSONObject order) {
        return new JSONObject().put("product_id", order.getInt("product_id")).put("product_name", order.getString("product_name"));
    }

    private static JSONObject success(Object response) {
        return new JSONObject().put("status", "data:success").put("response", response);
    }

    private static JSONObject error(String warning) {
        return new JSONObject().put("status", "data:error").put("error", new JSONObject().put("warning", warning));
    }
}
