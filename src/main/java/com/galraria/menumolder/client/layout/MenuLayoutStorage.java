/*
 * Keeps saved widget positions and sizes per screen in memory and mirrors them to a pretty-printed
 * JSON file in the Fabric config directory. Screens are keyed by their runtime class name and
 * widgets by widgetKey, which joins the widget's label with its position in
 * EditorWidgetHelper.forEachWidget order; WidgetDeletionStorage reuses the same keys.
 * rememberWidgetLayout records edits and marks the data dirty, persistIfDirty or persist writes
 * them, and applyToScreen copies stored values back onto a screen's widgets. load replaces the
 * whole map, dropping any unsaved edits.
 */
package com.galraria.menumolder.client.layout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.galraria.menumolder.client.EditorWidgetHelper;
import com.galraria.menumolder.client.gui.ResetGuiButtonWidget;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saved widget layouts per screen.
 */
public final class MenuLayoutStorage {

	private static final Logger LOGGER = LoggerFactory.getLogger("MenuMolder");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Gson needs this captured generic type to rebuild the nested maps with WidgetLayout values
	 * instead of raw maps.
	 */
	private static final Type LAYOUT_TYPE = new TypeToken<Map<String, Map<String, WidgetLayout>>>() {}.getType();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("menumolder-layouts.json");

	private static Map<String, Map<String, WidgetLayout>> layouts = new HashMap<>();
	/**
	 * Set by each edit or removal and cleared only after a successful write, so a failed save is
	 * tried again by the next persistIfDirty.
	 */
	private static boolean dirty;

	private MenuLayoutStorage() {}

	/**
	 * Persisted widget layout (position + optional size for button resizing).
	 * Width/height are optional; 0 means to keep the widget's current size.
	 */
	public record WidgetLayout(int x, int y, int width, int height) {
		public WidgetLayout(int x, int y) {
			this(x, y, 0, 0);
		}
	}

	public static void load() {
		// Reset before reading so a missing, empty or unreadable file leaves an empty map rather
		// than stale entries.
		layouts = new HashMap<>();
		dirty = false;
		if (!Files.exists(CONFIG_PATH)) {
			return;
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			Map<String, Map<String, WidgetLayout>> loaded = GSON.fromJson(reader, LAYOUT_TYPE);
			if (loaded != null) {
				layouts = loaded;
			}
		} catch (IOException | JsonParseException exception) {
			LOGGER.error("Failed to load MenuMolder layouts from {}", CONFIG_PATH, exception);
		}
	}

	/**
	 * Stores the widget's current size together with its position, so a later applyToScreen
	 * restores both whenever they are above zero.
	 */
	public static void rememberWidgetLayout(Screen screen, AbstractWidget widget) {
		String screenId = screen.getClass().getName();
		String widgetId = widgetKey(screen, widget);

		layouts.computeIfAbsent(screenId, ignored -> new HashMap<>())
			.put(widgetId, new WidgetLayout(widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight()));
		dirty = true;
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
				GSON.toJson(layouts, writer);
			}
			dirty = false;
		} catch (IOException exception) {
			LOGGER.error("Failed to save MenuMolder layouts to {}", CONFIG_PATH, exception);
		}
	}

	public static void applyToScreen(Screen screen) {
		Map<String, WidgetLayout> screenLayouts = layouts.get(screen.getClass().getName());
		if (screenLayouts == null || screenLayouts.isEmpty()) {
			return;
		}

		EditorWidgetHelper.forEachWidget(screen.children(), widget -> {
			WidgetLayout layout = screenLayouts.get(widgetKey(screen, widget));
			if (layout != null) {
				widget.setX(layout.x());
				widget.setY(layout.y());
				// Sizes of 0 or below are skipped: a stored layout of (10, 20, 0, 0) moves the
				// widget to 10,20 and keeps its size.
				if (layout.width() > 0) {
					widget.setWidth(layout.width());
				}
				if (layout.height() > 0) {
					widget.setHeight(layout.height());
				}
			}
		});
	}

	public static void resetScreen(Screen screen) {
		// Writes at once, but only when the screen had saved entries; otherwise the file is left
		// untouched.
		if (layouts.remove(screen.getClass().getName()) != null) {
			dirty = true;
			persist();
		}
	}

	/**
	 * Keys combine label and index: a translatable label with key menu.options at index 3 gives
	 * "tr:menu.options#3", a literal "Done" at index 0 gives "txt:Done#0", and a blank label at
	 * index 5 gives "widget#5". The reset button always gets one fixed key regardless of its
	 * index. Because the index counts every widget visited before this one, adding or removing
	 * widgets earlier in the order shifts the keys of later ones.
	 */
	public static String widgetKey(Screen screen, AbstractWidget widget) {
		if (widget instanceof ResetGuiButtonWidget) {
			return "menumolder:reset_button";
		}

		int index = indexOf(screen, widget);
		String base = "widget";

		Component message = widget.getMessage();
		if (message != null) {
			ComponentContents content = message.getContents();
			if (content instanceof TranslatableContents translatable) {
				base = "tr:" + translatable.getKey();
			} else {
				String text = message.getString();
				if (!text.isBlank()) {
					base = "txt:" + text;
				}
			}
		}

		return base + "#" + index;
	}

	private static int indexOf(Screen screen, AbstractWidget widget) {
		// Single-element arrays let the lambda update the counters; result stays -1 when the
		// widget is never visited, giving a key such as "widget#-1".
		final int[] index = {0};
		final int[] result = {-1};
		EditorWidgetHelper.forEachWidget(screen.children(), candidate -> {
			if (candidate == widget) {
				result[0] = index[0];
			}
			index[0]++;
		});
		return result[0];
	}

}
