// Stand-in for the Bukkit API (not the real one): flat keys only, as the plug-in's files use.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration implements Configuration {

    protected final Map<String, Object> values = new LinkedHashMap<>();
    private Configuration defaults;

    /**
     * A key this file lacks is looked up in the defaults.
     */
    @Override
    public String getString(String path) {
        Object value = this.values.get(path);
        if (value == null) {
            return this.defaults == null ? null : this.defaults.getString(path);
        }
        return value.toString();
    }

    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), this.saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public abstract String saveToString();
}
