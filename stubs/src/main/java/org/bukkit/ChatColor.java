// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls.
package org.bukkit;

public enum ChatColor {

    AQUA('b'), GOLD('6'), GREEN('a'), RED('c');

    public static final char COLOR_CHAR = '\u00a7';

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * Turns each altColorChar followed by a colour or format code into the colour character.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])", COLOR_CHAR + "$1");
    }

    @Override
    public String toString() {
        return String.valueOf(COLOR_CHAR) + this.code;
    }
}
