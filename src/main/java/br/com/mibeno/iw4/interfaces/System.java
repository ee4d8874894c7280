/*
 * Lifecycle contract of load, unload and reload; it has the same simple name as java.lang.System,
 * so Plugin refers to it by full name.
 */
package br.com.mibeno.iw4.interfaces;

public interface System {

    public void load();

    public void unload();

    public void reload();
}
