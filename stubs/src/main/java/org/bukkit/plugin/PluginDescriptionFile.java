// Stand-in for the Bukkit API (not the real one): reads name, main and version of plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        this.map = new Yaml().load(stream);
    }

    public String getName() {
        // Missing keys give "null"; Bukkit rejects them.
        return String.valueOf(this.map.get("name"));
    }

    public String getMain() {
        return String.valueOf(this.map.get("main"));
    }

    public String getVersion() {
        return String.valueOf(this.map.get("version"));
    }
}
