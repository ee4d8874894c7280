/*
 * Marker interface with no members, implemented by the plugin's own events.
 */
package br.com.mibeno.iw4.interfaces;

public interface PluginEvent {
}
