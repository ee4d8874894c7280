/*
 * Holds two registries keyed by string: configs, one EngineConfiguration per file, and instances
 * of the logger, listener, command handler and Api. load fills configs first and instances second,
 * unload empties both, and reload only re-reads the config files, keeping every instance. The
 * getters hand out the live maps, not copies.
 */
package br.com.mibeno.iw4.system;

import br.com.mibeno.iw4.engine.EngineConfiguration;
import br.com.mibeno.iw4.interfaces.Kernel;
import br.com.mibeno.iw4.plugin.api.Api;

import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Kernel manager class.
 */
public class SystemKernel implements Kernel {

    /**
     * Public file names are read only inside load, so changing them later takes effect at the next
     * load.
     */
    public String kernel_version = "1.0.6";
    public String plugin_config = "config.yml";
    public String api_config = "api.yml";
    public String messages_config = "messages.yml";

    private final HashMap<String, EngineConfiguration> configs;
    private final HashMap<String, Object> instances;

    public SystemKernel() {

        this.configs = new HashMap<>();
        this.instances = new HashMap<>();
    }

    /**
     * Gets a registered configuration.
     *
     * @param config Configuration mapping.
     *
     * @return Configuration file.
     */
    @Override
    public FileConfiguration getConfig(String config) {

        // A key that is not registered, including any call before load or after unload, makes get
        // return null and this line throw NullPointerException.
        return this.configs.get(config).getConfig();
    }

    /**
     * Gets all registered configurations.
     *
     * @return HashMap containing all configurations.
     */
    @Override
    public HashMap<String, EngineConfiguration> getConfigs() {

        return this.configs;
    }

    /**
     * Gets a registered instance.
     *
     * @param instance Instance mapping.
     *
     * @return Instance object.
     */
    @Override
    public Object getInstance(String instance) {

        return this.instances.get(instance);
    }

    /**
     * Gets all registered instances.
     *
     * @return HashMap containing all instances.
     */
    @Override
    public HashMap<String, Object> getInstances() {

        return this.instances;
    }

    @Override
    public void load() {

        // Configs are stored before any instance is built, because constructors such as
        // SystemCommand read configuration.
        this.configs.put("config", new EngineConfiguration(this.plugin_config));
        this.configs.put("api", new EngineConfiguration(this.api_config));
        this.configs.put("messages", new EngineConfiguration(this.messages_config));

        // Lookups must use exactly these keys: "logger", "listener", "command", "api".
        this.instances.put("logger", new SystemLogger());
        this.instances.put("listener", new SystemListener());
        this.instances.put("command", new SystemCommand());
        this.instances.put("api", new Api());
    }

    @Override
    public void unload() {

        // After this, getConfig fails until load runs again.
        this.configs.clear();
        this.instances.clear();
    }

    @Override
    public void reload() {

        for (EngineConfiguration config : this.configs.values()) {
            // Each file is re-read in place; instances are untouched, so the command registered
            // under the old cmd_packages name stays.
            config.reloadConfig();
        }
    }
}
