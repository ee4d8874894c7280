/*
 * Marker interface with no members.
 */
package br.com.mibeno.iw4.interfaces;

public interface Task {
}
