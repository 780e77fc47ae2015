// Stand-in for Minecraft's Language: en_us from the lang files of the game and of each mod on the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import host.ModJson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Language {
	private static Language instance;
	private final Map<String, String> strings = new HashMap<>();

	private Language() {
		List<String> namespaces = new ArrayList<>(List.of("minecraft"));
		ModJson.all().forEach(mod -> namespaces.add(mod.get("id").getAsString()));
		for (String namespace : namespaces) {
			try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
				if (in != null) {
					JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
						.entrySet().forEach(entry -> this.strings.put(entry.getKey(), entry.getValue().getAsString()));
				}
			} catch (Exception exception) {
				throw new IllegalStateException("Cannot read the " + namespace + " lang file", exception);
			}
		}
	}

	public static Language getInstance() {
		// Built lazily on first use from en_us only, while the real Language is set by the client
		// to the chosen language.
		if (instance == null) {
			instance = new Language();
		}
		return instance;
	}

	public String getOrDefault(String key) {
		return this.strings.getOrDefault(key, key);
	}
}
