/*
 * Holds a Result and a follow-up Executor through plain setters and getters. The zero- and
 * one-argument call overloads funnel into the three-argument form, with null filling each missing
 * argument.
 */
package br.com.mibeno.iw4.engine;

import br.com.mibeno.iw4.interfaces.Executor;
import br.com.mibeno.iw4.plugin.object.Result;

import java.util.HashMap;

public class EngineExecutor implements Executor {

    private Result result = null;
    private Executor response = null;

    @Override
    public void call() {
        this.call(null);
    }

    @Override
    public void call(Object object) {
        this.call(object, null);
    }

    @Override
    public void call(Object object, HashMap<Object, Object> parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public Result getResult() {
        return this.result;
    }

    @Override
    public void setResponse(Executor response) {
        this.response = response;
    }

    @Override
    public Executor getResponse() {
        return this.response;
    }
}
