/*
 * Contract for an action that can be invoked with an optional object and parameter map, and that
 * carries a Result and a response Executor.
 */
package br.com.mibeno.iw4.interfaces;

import br.com.mibeno.iw4.plugin.object.Result;

import java.util.HashMap;

public interface Executor {

    public void call();

    public void call(Object object);

    public void call(Object object, HashMap<Object, Object> parameters);

    public void setResult(Result result);

    public Result getResult();

    public void setResponse(Executor response);
    
    public Object getResponse();
}
