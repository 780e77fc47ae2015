/*
 * Tracks, per screen class name, the set of widget keys the user has deleted, built with
 * MenuLayoutStorage.widgetKey so they match saved layouts, and stores them as JSON in the Fabric
 * config directory. deleteWidget hides a widget and marks the data dirty, applyToScreen hides
 * matching widgets again after a rebuild, and clearScreen drops a screen's entries and writes at
 * once. Deleted widgets are hidden rather than removed, so they keep their place in the child list
 * and the index part of other widgets' keys does not shift.
 */
package com.galraria.menumolder.client.layout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.galraria.menumolder.client.EditorWidgetHelper;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saved widget deletions per screen.
 */
public final class WidgetDeletionStorage {

	private static final Logger LOGGER = LoggerFactory.getLogger("MenuMolder");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Type DELETION_TYPE = new TypeToken<Map<String, Set<String>>>() {}.getType();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("menumolder-deletions.json");

	private static Map<String, Set<String>> deletedByScreen = new HashMap<>();
	private static boolean dirty;

	private WidgetDeletionStorage() {}

	public static void load() {
		// Cleared before reading so a missing or unreadable file yields no deletions.
		deletedByScreen = new HashMap<>();
		dirty = false;
		if (!Files.exists(CONFIG_PATH)) {
			return;
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			Map<String, Set<String>> loaded = GSON.fromJson(reader, DELETION_TYPE);
			if (loaded != null) {
				deletedByScreen = loaded;
			}
		} catch (IOException | JsonParseException exception) {
			LOGGER.error("Failed to load MenuMolder deletions from {}", CONFIG_PATH, exception);
		}
	}

	public static void deleteWidget(Screen screen, AbstractWidget widget) {
		String screenId = screen.getClass().getName();
		String widgetId = MenuLayoutStorage.widgetKey(screen, widget);
		// The deletion lives only in memory until persistIfDirty or persist runs.
		deletedByScreen.computeIfAbsent(screenId, ignored -> new HashSet<>()).add(widgetId);
		widget.visible = false;
		dirty = true;
	}

	public static boolean isWidgetDeleted(Screen screen, String widgetId) {
		Set<String> deleted = deletedByScreen.get(screen.getClass().getName());
		return deleted != null && deleted.contains(widgetId);
	}

	public static boolean isResetButtonDeleted(Screen screen) {
		// This literal must stay equal to the fixed key widgetKey returns for the reset button.
		return isWidgetDeleted(screen, "menumolder:reset_button");
	}

	/**
	 * Only hides widgets; nothing here makes one visible again, so undoing deletions relies on the
	 * screen rebuilding its widgets after clearScreen.
	 */
	public static void applyToScreen(Screen screen) {
		Set<String> deleted = deletedByScreen.get(screen.getClass().getName());
		if (deleted == null || deleted.isEmpty()) {
			return;
		}

		EditorWidgetHelper.forEachWidget(screen.children(), widget -> {
			if (deleted.contains(MenuLayoutStorage.widgetKey(screen, widget))) {
				widget.visible = false;
			}
		});
	}

	public static void clearScreen(Screen screen) {
		if (deletedByScreen.remove(screen.getClass().getName()) != null) {
			dirty = true;
			persist();
		}
	}

	public static void persistIfDirty() {
		if (!dirty) {
			return;
		}
		persist();
	}

	public static void persist() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(deletedByScreen, writer);
			}
			// dirty stays set when writing fails, so the next persistIfDirty tries again.
			dirty = false;
		} catch (IOException exception) {
			LOGGER.error("Failed to save MenuMolder deletions to {}", CONFIG_PATH, exception);
		}
	}
}
