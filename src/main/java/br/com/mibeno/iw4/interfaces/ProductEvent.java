/*
 * Callback that receives a Product together with a parameter map.
 */
package br.com.mibeno.iw4.interfaces;

import br.com.mibeno.iw4.plugin.object.Product;

import java.util.HashMap;

public interface ProductEvent {

    public void call(Product product, HashMap<Object, Object> parameters);
}
