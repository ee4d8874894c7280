/*
 * Maps each endpoint to a relative path: login paths are fixed, while order paths are prefixed
 * with Plugin.getApi().apiVersion, which is read once when the enum initializes, so an Api must
 * already exist at first use.
 */
package br.com.mibeno.iw4.plugin.object;

import br.com.mibeno.iw4.plugin.Plugin;

/**
 * Contains route endpoints.
 */
public enum Route {

    AUTH_LOGIN("login"),
    AUTH_CHECK_LOGIN("login/status"),
    
    GET_QUEUE_LIST(Plugin.getApi().apiVersion + "/order/sends"),
    GET_EXPIRED_LIST(Plugin.getApi().apiVersion + "/order/expired"),
    
    GET_PLAYER_PACKAGES(Plugin.getApi().apiVersion + "/order/get"),
    SET_PLAYER_PACKAGES(Plugin.getApi().apiVersion + "/order/set");

    private final String value;

    private Route(String value) {

        this.value = value;
    }

    /**
     * Gets the enum string value.
     *
     * @return Enum string value.
     */
    public String getRoute() {

        return this.value;
    }
}
