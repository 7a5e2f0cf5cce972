// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

/** YAML read by dotted path; a key that the file lacks is taken from the defaults. */
public class FileConfiguration {
    private final Object root;
    private final FileConfiguration defaults;

    public FileConfiguration(InputStream in, FileConfiguration defaults) {
        this.root = in == null ? null : new Yaml().load(in);
        this.defaults = defaults;
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    private Number getNumber(String path) {
        Object value = get(path);
        // A present non-number gives 0, where Bukkit uses the default's value.
        return value instanceof Number ? (Number) value : 0;
    }

    public String getString(String path) { return Objects.toString(get(path), null); }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        // Adds every item's text, where Bukkit keeps only strings and primitive wrappers.
        if (value instanceof List) {
            ((List<?>) value).forEach(item -> list.add(item.toString()));
        }
        return list;
    }

    public int getInt(String path) { return getNumber(path).intValue(); }

    public double getDouble(String path) { return getNumber(path).doubleValue(); }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
}
