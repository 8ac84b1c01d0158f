// Stand-in for the Bukkit API, for building and trying the plug-in; a real server brings the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	/**
	 * A flat map: a dotted path names a single key here, whereas Bukkit's configuration splits it
	 * into nested sections.
	 */
	private final Map<String, Object> values = new LinkedHashMap<>();

	// A missing file gives an empty configuration; so does an unreadable one, after it is printed.
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				Map<String, Object> loaded = new Yaml().load(reader);
				if (loaded != null) {
					configuration.values.putAll(loaded);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return configuration;
	}

	// A null value removes the entry.
	public void set(String path, Object value) {
		if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	// A copy, so entries can be set while it is walked.
	public Set<String> getKeys(boolean deep) {
		// deep is ignored, since nothing is nested.
		return new LinkedHashSet<>(values.keySet());
	}

	public Object get(String path) {
		return values.get(path);
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		}
	}
}
