// Stand-in for Fabric Loader's reading of fabric.mod.json: every fabric.mod.json on the class path.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses every fabric.mod.json the system class loader finds; list walks a dotted path and gathers
 * the strings of that array from each mod that has it.
 */
public final class ModJson {
	private ModJson() {
	}

	public static List<JsonObject> all() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (Exception exception) {
			throw new IllegalStateException("Cannot read fabric.mod.json", exception);
		}
		return mods;
	}

	/** The strings of a top-level array ("mixins"), or of an entrypoint list ("entrypoints.client"). */
	public static List<String> list(String path) {
		List<String> values = new ArrayList<>();
		for (JsonObject mod : all()) {
			JsonElement element = mod;
			for (String part : path.split("\\.")) {
				element = element != null && element.isJsonObject() ? element.getAsJsonObject().get(part) : null;
			}
			if (element != null) {
				element.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
			}
		}
		return values;
	}
}
