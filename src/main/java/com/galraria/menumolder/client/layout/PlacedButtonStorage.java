/*
 * Keeps user-placed buttons per screen class in memory and mirrors them to a pretty-printed JSON
 * file in the Fabric config directory. load replaces the in-memory map from disk. add, remove and
 * clearScreen write at once, while updateFromWidget only marks the map dirty so persistIfDirty can
 * flush bounds changes later. Entries are keyed by the screen's fully qualified class name, so
 * every instance of one screen class shares one list. createWidget turns a stored entry back into
 * a PlacedButtonWidget, rescaling its position when the screen size differs from the size when the
 * entry was saved.
 */
package com.galraria.menumolder.client.layout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galraria.menumolder.client.WidgetResizeHelper;
import com.galraria.menumolder.client.gui.PlacedButtonWidget;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.screens.Screen;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlacedButtonStorage {
    private static final Logger LOGGER = LoggerFactory.getLogger("MenuMolder");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Generic type token so Gson reads the JSON object as a map of lists of PlacedEntry records
     * instead of raw maps.
     */
    private static final Type TYPE = new TypeToken<Map<String, List<PlacedEntry>>>() {}.getType();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("menumolder-placed.json");
    /**
     * Keyed by Screen.getClass().getName(); an absent key means that screen class has no placed
     * buttons.
     */
    private static Map<String, List<PlacedEntry>> byScreen = new HashMap<>();
    /**
     * Set when the map changes without being written; cleared only by load or by a persist that
     * finished without an IOException.
     */
    private static boolean dirty;

    private PlacedButtonStorage() {}

    /**
     * baseWidth and baseHeight hold the screen size at the moment x and y were taken, so
     * createWidget can rescale the position; width and height themselves are never rescaled.
     */
    public record PlacedEntry(String id, String label, String translationKey, int x, int y, int width, int height, int baseWidth, int baseHeight) {
        public PlacedEntry withBounds(int x, int y, int width, int height, int baseWidth, int baseHeight) {
            return new PlacedEntry(this.id, this.label, this.translationKey, x, y, width, height, baseWidth, baseHeight);
        }

        /**
         * An unresolved key comes back from getString as the key itself, so in that case the saved
         * literal label is shown, or empty text if the label is null.
         */
        public Component createMessage() {
            if (this.translationKey != null && !this.translationKey.isBlank()) {
                Component translated = Component.translatable(this.translationKey);
                if (!translated.getString().equals(this.translationKey)) {
                    return translated;
                }
            }

            return Component.literal(this.label == null ? "" : this.label);
        }
    }

    /**
     * State is reset before reading, so a missing file, an unreadable file or a file holding JSON
     * null all leave an empty map with nothing dirty.
     */
    public static void load() {
        byScreen = new HashMap<>();
        dirty = false;

        if (!Files.exists(CONFIG_PATH)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            Map<String, List<PlacedEntry>> loaded = GSON.fromJson(reader, TYPE);
            if (loaded != null) {
                byScreen = loaded;
            }
        } catch (Exception exception) {
            LOGGER.error("Failed to load MenuMolder placed buttons from {}", CONFIG_PATH, exception);
        }
    }

    /**
     * Writes the whole map, overwriting the file; on IOException dirty stays set, so a later
     * persistIfDirty tries again.
     */
    public static void persist() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(byScreen, writer);
            }
            dirty = false;
        } catch (IOException exception) {
            LOGGER.error("Failed to save MenuMolder placed buttons to {}", CONFIG_PATH, exception);
        }
    }

    public static void persistIfDirty() {
        if (dirty) {
            persist();
        }
    }

    /**
     * Returns the stored list itself rather than a copy, so changes to it change storage; an
     * unknown screen gets an immutable empty list.
     */
    public static List<PlacedEntry> getForScreen(Screen screen) {
        List<PlacedEntry> list = byScreen.get(screen.getClass().getName());
        return list == null ? List.of() : list;
    }

    /**
     * New buttons start at 200x20, centred horizontally and a quarter of the way down, never
     * closer than 4 pixels to the left or top edge; e.g. on a 427x240 screen x = (427-200)/2 = 113
     * and y = 240/4 = 60. The current screen size is stored as the base.
     */
    public static PlacedButtonWidget add(Screen screen, String label, String translationKey) {
        String id = UUID.randomUUID().toString();
        int width = 200;
        int height = 20;
        int x = Math.max(4, (screen.width - width) / 2);
        int y = Math.max(4, screen.height / 4);

        PlacedEntry entry = new PlacedEntry(id, label, translationKey, x, y, width, height, screen.width, screen.height);
        byScreen.computeIfAbsent(screen.getClass().getName(), ignored -> new ArrayList<>()).add(entry);

        dirty = true;
        persist();
        return createWidget(screen, entry);
    }

    /**
     * Replaces the matching entry with the widget's current bounds and takes the current screen
     * size as the new base, but does not write; persistIfDirty or persist must follow for it to be
     * saved. An unknown screen or id is ignored.
     */
    public static void updateFromWidget(Screen screen, PlacedButtonWidget widget) {
        List<PlacedEntry> list = byScreen.get(screen.getClass().getName());
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            PlacedEntry entry = list.get(i);
            if (entry.id().equals(widget.getPlaceId())) {
                list.set(i, entry.withBounds(widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight(), screen.width, screen.height));
                dirty = true;
                return;
            }
        }
    }

    /**
     * The widget is hidden even when no stored entry matched. A list left empty has its screen key
     * removed, so the file holds no empty arrays.
     */
    public static void remove(Screen screen, PlacedButtonWidget widget) {
        List<PlacedEntry> list = byScreen.get(screen.getClass().getName());
        if (list == null) {
            return;
        }

        if (list.removeIf(entry -> entry.id().equals(widget.getPlaceId()))) {
            if (list.isEmpty()) {
                byScreen.remove(screen.getClass().getName());
            }
            dirty = true;
            persist();
        }
        widget.visible = false;
    }

    /**
     * Writes only when something was stored for this screen class.
     */
    public static void clearScreen(Screen screen) {
        if (byScreen.remove(screen.getClass().getName()) != null) {
            dirty = true;
            persist();
        }
    }

    /**
     * Size is only clamped up to the WidgetResizeHelper minimums; position is the only thing
     * scaled to the current screen.
     */
    public static PlacedButtonWidget createWidget(Screen host, PlacedEntry entry) {
        int screenWidth = host.width;
        int screenHeight = host.height;

        PlacedButtonWidget widget = new PlacedButtonWidget(
            entry.id(),
            entry.translationKey(),
            entry.x(),
            entry.y(),
            Math.max(WidgetResizeHelper.MIN_WIDTH, entry.width()),
            Math.max(WidgetResizeHelper.MIN_HEIGHT, entry.height()),
            entry.createMessage(),
            host
        );

        int x = entry.x();
        int y = entry.y();
        // Scales the position in proportion when the stored base size is positive and differs from
        // the current one; e.g. x 113 saved at width 427 becomes round(113*854/427) = 226 on an
        // 854-wide screen. A zero or negative base keeps the stored coordinates.
        if (entry.baseWidth() > 0 && entry.baseHeight() > 0 && (entry.baseWidth() != screenWidth || entry.baseHeight() != screenHeight)) {
            x = Math.round((float) entry.x() * screenWidth / entry.baseWidth());
            y = Math.round((float) entry.y() * screenHeight / entry.baseHeight());
        }

        widget.setX(x);
        widget.setY(y);

        return widget;
    }
}
