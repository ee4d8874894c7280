package br.com.mibeno.iw4.plugin.library;

/**
 * Enables a JSON Object to be written directly into the output
 * stream. It is an error if a JSON Object omits, duplicates, or
 * includes keys that do not belong in the JSON Object. It is also an
 * error if the keys in the stream are not {@code String}.
 */
public interface JSONString {

    /**
     * String representation of a JSON Object in the proper syntax to be
     * imported into a destination JSON Object.
     * 
     * @return The JSON Object in String format.
     */
    String toJSONString();
}
