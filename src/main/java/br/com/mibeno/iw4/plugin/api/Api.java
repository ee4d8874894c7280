package br.com.mibeno.iw4.plugin.api;

import br.com.mibeno.iw4.plugin.Plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Client of the store's API: posts the arguments of a route, form-encoded, and reads the JSON
 * reply.
 */
public class Api {

    /**
     * Read from api.yml once, when the kernel creates the API.
     */
    private final String apiUrl;
    /**
     * Read here but not used by call.
     */
    public final String apiVersion;
    /**
     * Stays null until login sets it; while null, no Authorization header is sent.
     */
    private String token = null;

    public Api() {

        FileConfiguration config = Plugin.getConfig("api");
        this.apiUrl = config.getString("api_url");
        this.apiVersion = config.getString("api_version");
    }

    /**
     * Sets the session token that later calls send after login.
     *
     * @param token Session token.
     */
    public void setToken(String token) {

        this.token = token;
    }

    /**
     * Posts the arguments to a route of the API.
     *
     * @param args  Arguments; keys starting with "__" are the plug-in's own and are not sent.
     * @param route Route, such as "login".
     *
     * @return The reply.
     */
    public JSONObject call(HashMap<Object, Object> args, String route) throws IOException {

        // Pairs follow the HashMap's iteration order, which is not fixed. Every key and value goes
        // through String.valueOf, so a null value is sent as the text "null".
        StringBuilder form = new StringBuilder();
        for (Map.Entry<Object, Object> arg : args.entrySet()) {
            String key = String.valueOf(arg.getKey());
            // These keys carry data for the code that handles the reply, such as "__queue".
            if (key.startsWith("__")) {
                continue;
            }
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(arg.getValue()), "UTF-8"));
        }

        // The route is appended after a slash, so an api_url ending in "/" yields "//" in the
        // path.
        HttpURLConnection connection = (HttpURLConnection) new URL(this.apiUrl + "/" + route).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (this.token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + this.token);
        }
        // The body must be written before the reply is read. For an error status, getInputStream
        // throws IOException instead of returning the body.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The reply must be a JSON object. An array or non-JSON text throws JSONException.
            return new JSONObject(new JSONTokener(in));
        }
    }
}
