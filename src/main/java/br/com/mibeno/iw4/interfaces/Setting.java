/*
 * Declares an empty interface with no methods for types to implement.
 */
package br.com.mibeno.iw4.interfaces;

public interface Setting {

}
