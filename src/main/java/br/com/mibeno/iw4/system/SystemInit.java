/*
 * Records which API constant, PLUGIN or BUNGEE, the system was initialized with; it is fixed at
 * construction.
 */
package br.com.mibeno.iw4.system;

public class SystemInit {

    private final ApiConstructor api;

    public SystemInit(ApiConstructor api) {
        this.api = api;
    }

    public ApiConstructor getApi() {
        return api;
    }

    public enum ApiConstructor {

        PLUGIN(0), BUNGEE(1);

        /**
         * Public and not final, so any caller can change a constant's number after initialization.
         */
        public int api;

        ApiConstructor(int api) {
            this.api = api;
        }

    }

}
