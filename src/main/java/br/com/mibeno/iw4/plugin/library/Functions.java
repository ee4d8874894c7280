package br.com.mibeno.iw4.plugin.library;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

/**
 * Helper functions shared by commands, executors and listeners.
 */
public final class Functions {

    private Functions() {
    }

    /**
     * Tells whether the text has the form of an MD5 hash: 32 hexadecimal characters.
     *
     * @param text Text to check.
     *
     * @return True for 32 hexadecimal characters.
     */
    public static boolean isValidMD5(String text) {

        // matches needs the whole text to fit. 31 characters, or a "g", fail.
        return text.matches("[0-9a-fA-F]{32}");
    }

    /**
     * Makes a UUID of 32 hexadecimal characters, such as a UUID without its dashes.
     *
     * @param text 32 hexadecimal characters.
     *
     * @return The UUID.
     */
    public static UUID UUIDFromString(String text) {

        // \w also accepts letters past f and "_". Text of another shape is left unchanged, and
        // UUID.fromString then throws IllegalArgumentException. Example:
        // "6f1b6a2e3c4d4e5f8a9b0c1d2e3f4a5b" becomes "6f1b6a2e-3c4d-4e5f-8a9b-0c1d2e3f4a5b".
        return UUID.fromString(text.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
    }

    /**
     * Replaces each {key} of the text with the value of that key in the map.
     *
     * @param text Text holding placeholders.
     * @param map  Values by placeholder name.
     *
     * @return The text with the placeholders filled.
     */
    public static String mapStringReplace(String text, HashMap<String, Object> map) {

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Unknown placeholders such as "{other}" stay as written, and a null value becomes
            // "null". If a value itself holds a "{key}", the HashMap order decides whether that
            // key is filled.
            text = text.replace("{" + entry.getKey() + "}", String.valueOf(entry.getValue()));
        }
        return text;
    }

    /**
     * Turns a JSON array of strings into a map keyed by their positions 0, 1, 2 and so on.
     *
     * @param array JSON array.
     *
     * @return Map of the strings by position.
     */
    public static HashMap<Integer, String> jArrayToHashMap(JSONArray array) {

        // An empty array gives an empty map.
        HashMap<Integer, String> map = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            map.put(i, array.getString(i));
        }
        return map;
    }
}
