/* Stand-in for Bukkit's PluginDescriptionFile (host API, not the real one): a plug-in's plugin.yml. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream in) {
        yaml = new Yaml().load(in);
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return (String) yaml.get("main");
    }

    /** The labels declared under commands. */
    public boolean declares(String label) {
        return yaml.get("commands") instanceof Map && ((Map<?, ?>) yaml.get("commands")).containsKey(label);
    }

    /** The plug-ins named under depend and softdepend, which are enabled first. */
    @SuppressWarnings("unchecked")
    public List<String> getDepend() {
        List<String> names = new ArrayList<>();
        for (String key : new String[] {"depend", "softdepend"}) {
            if (yaml.get(key) instanceof List) {
                names.addAll((List<String>) yaml.get(key));
            }
        }
        return names;
    }
}
