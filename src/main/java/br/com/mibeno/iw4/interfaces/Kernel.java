/*
 * Contract for a registry of named configurations and named objects, with load, unload and reload
 * hooks.
 */
package br.com.mibeno.iw4.interfaces;

import br.com.mibeno.iw4.engine.EngineConfiguration;

import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;

public interface Kernel {

    /**
     * Interface fields are implicitly static, so these two maps are a single pair shared by every
     * Kernel implementation; final fixes the reference, not the contents.
     */
    public static final HashMap<String, EngineConfiguration> configs = new HashMap<>();
    public static final HashMap<String, Object> instances = new HashMap<>();

    public FileConfiguration getConfig(String name);

    public HashMap<String, EngineConfiguration> getConfigs();

    public Object getInstance(String name);

    public HashMap<String, Object> getInstances();

    public void load();

    public void unload();

    public void reload();
}
