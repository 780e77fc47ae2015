/*
 * Keeps an in-memory map from button ids to colors and persists it as a JSON object of id-to-hex
 * strings in the Fabric config directory. load prefers the new file, falls back to the legacy
 * file, and rewrites legacy contents to the new path. setColor and removeColor save the whole map
 * after each change. getColor tries the stable id first, then a legacy id built from the widget's
 * current size.
 */
package com.galraria.menumolder.client.color;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.AbstractButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ButtonColorStorage {
	private static final Logger LOGGER = LoggerFactory.getLogger("MenuMolder");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {
	}.getType();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("menumolder-colors.json");
	private static final Path LEGACY_PATH = FabricLoader.getInstance().getConfigDir().resolve("beautifulbuttons.json");

	/**
	 * Keys are stable ids, legacy ids, or six-part keys reduced by normalizeKey; values are parsed
	 * colors.
	 */
	private static final Map<String, Integer> colors = new HashMap<>();

	private ButtonColorStorage() {
	}

	public static void load() {
		colors.clear();
		Path path = Files.exists(CONFIG_PATH) ? CONFIG_PATH : LEGACY_PATH;
		if (!Files.exists(path)) {
			return;
		}

		try (Reader reader = Files.newBufferedReader(path)) {
			Map<String, String> raw = GSON.fromJson(reader, MAP_TYPE);
			if (raw == null) {
				return;
			}
			// Entries whose hex fails to parse are dropped without logging.
			raw.forEach((id, hex) -> {
				Integer color = ButtonColors.parseHex(hex);
				if (color != null) {
					colors.put(normalizeKey(id), color);
				}
			});
		} catch (IOException | JsonParseException exception) {
			LOGGER.error("Failed to load MenuMolder button colors from {}", path, exception);
		}

		// Migrates once: after saving, CONFIG_PATH exists, so later loads read it and ignore the
		// legacy file.
		if (path.equals(LEGACY_PATH) && !colors.isEmpty()) {
			save();
		}
	}

	public static void save() {
		Map<String, String> raw = new HashMap<>();
		// Every save rewrites the whole file from the current map, and newBufferedWriter truncates
		// what was there before.
		colors.forEach((id, color) -> raw.put(id, ButtonColors.toHex(color)));
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(raw, writer);
			}
		} catch (IOException exception) {
			LOGGER.error("Failed to save MenuMolder button colors to {}", CONFIG_PATH, exception);
		}
	}

	public static Integer getColorByStableId(String stableId) {
		return colors.get(stableId);
	}

	public static Integer getColor(ButtonTarget target, AbstractButton widget) {
		Integer color = colors.get(target.stableId());
		if (color != null) {
			return color;
		}
		if (widget != null) {
			// This lookup succeeds only if the widget's current width and height match the size
			// stored in the key.
			return colors.get(target.legacyId(widget.getWidth(), widget.getHeight()));
		}
		return null;
	}

	public static void setColor(ButtonTarget target, int color) {
		colors.put(target.stableId(), color);
		save();
	}

	public static void removeColor(ButtonTarget target) {
		colors.remove(target.stableId());
		save();
	}

	private static String normalizeKey(String id) {
		// The -1 limit keeps trailing empty parts, so "a|b|c|d|e|" still counts as six. Example:
		// "A|B|x|y|C|D" becomes "A|B|C|D".
		String[] parts = id.split("\\|", -1);
		if (parts.length == 6) {
			// Six-part keys are reduced to four parts by dropping the third and fourth
			return parts[0] + "|" + parts[1] + "|" + parts[4] + "|" + parts[5];
		}
		return id;
	}
}
