package com.galraria.menumolder.client.picker;

import com.galraria.menumolder.client.EditorWidgetHelper;
import com.galraria.menumolder.client.gui.PlacedButtonWidget;
import com.galraria.menumolder.client.gui.ResetGuiButtonWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_339;
import net.minecraft.class_4264;
import net.minecraft.class_437;
import net.minecraft.class_7417;

/**
 * Builds the list of buttons the picker offers: those on the parent screen, then a fixed set of
 * vanilla keys.
 */
public final class WidgetCatalog {
    public record Entry(String id, String label, String translationKey) {
        public class_2561 displayName() {
            if (translationKey != null && !translationKey.isBlank()) {
                class_2561 translated = class_2561.method_43471(translationKey);
                String resolved = translated.getString();
                // An unknown key falls back to the stored label when there is one, and to the raw
                // key otherwise.
                if (resolved.equals(translationKey) && label != null && !label.isBlank()) {
                    return class_2561.method_43470(label);
                }
                return translated;
            }
            return class_2561.method_43470(label == null ? id : label);
        }

        public String searchText() {
            String shown = displayName().getString();
            // Searches shown text, label and key together, lowercased with the root locale so
            // results do not depend on the system language.
            return (shown + " " + label + " " + (translationKey == null ? "" : translationKey)).toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Each row is key then fallback label; the key also serves as the entry id.
     */
    private static final String[][] VANILLA_BUTTONS = {
        {"menu.singleplayer", "Singleplayer"},
        {"menu.multiplayer", "Multiplayer"},
        {"menu.online", "Minecraft Realms"},
        {"menu.options", "Options..."},
        {"menu.quit", "Quit Game"},
        {"options.accessibility", "Accessibility Settings..."},
        {"options.language", "Language..."},
        {"menu.returnToGame", "Back to Game"},
        {"menu.returnToMenu", "Save and Quit to Title"},
        {"menu.disconnect", "Disconnect"},
        {"menu.shareToLan", "Open to LAN"},
        {"gui.advancements", "Advancements"},
        {"gui.stats", "Statistics"},
        {"options.videoTitle", "Video Settings..."},
        {"options.sounds.title", "Music & Sounds..."},
        {"options.controls", "Controls..."},
        {"options.chat.title", "Chat Settings..."},
        {"options.skinCustomisation", "Skin Customization..."},
        {"options.resourcepack", "Resource Packs..."},
        {"options.credits_and_attribution", "Credits & Attribution..."},
        {"gui.done", "Done"},
        {"gui.cancel", "Cancel"},
        {"gui.back", "Back"},
        {"selectWorld.create", "Create New World"},
        {"selectServer.direct", "Direct Connection"},
        {"deathScreen.respawn", "Respawn"},
        {"deathScreen.titleScreen", "Title Screen"}
    };

    private WidgetCatalog() {
    }

    public static List<Entry> forPicker(class_437 parent, String query) {
        Map<String, Entry> merged = new LinkedHashMap<>();

        if (parent != null) {
            EditorWidgetHelper.forEachClickable(parent.method_25396(), widget -> {
                if (widget instanceof class_4264
                    && !(widget instanceof ResetGuiButtonWidget)
                    && !(widget instanceof PlacedButtonWidget)
                    && widget.field_22764) {
                    Entry fromScreen = fromWidget(widget);
                    if (fromScreen != null) {
                        // Screen buttons are added first and putIfAbsent keeps them, so a vanilla
                        // row with the same key never replaces the label read from the screen.
                        merged.putIfAbsent(fromScreen.id(), fromScreen);
                    }
                }
            });
        }

        for (String[] row : VANILLA_BUTTONS) {
            Entry entry = new Entry(row[0], row[1], row[0]);
            merged.putIfAbsent(entry.id(), entry);
        }

        List<Entry> all = new ArrayList<>(merged.values());
        // Sorted by shown name ignoring case; LinkedHashMap order is only used to settle
        // duplicates.
        all.sort((a, b) -> a.displayName().getString().compareToIgnoreCase(b.displayName().getString()));
        return filtered(all, query);
    }

    private static Entry fromWidget(class_339 widget) {
        class_2561 message = widget.method_25369();
        if (message == null) {
            return null;
        }

        String label = message.getString();
        // Buttons with no visible text are left out of the picker.
        if (label == null || label.isBlank()) {
            return null;
        }

        class_7417 content = message.method_10851();
        if (content instanceof class_2588 translatable) {
            String translationKey = translatable.method_11022();
            return new Entry(translationKey, label, translationKey);
        }

        // Buttons with plain text get an id from their lowercased text, so two buttons whose text
        // differs only in case collapse into one entry.
        return new Entry("literal:" + label.toLowerCase(Locale.ROOT), label, null);
    }

    private static List<Entry> filtered(List<Entry> source, String query) {
        if (query == null || query.isBlank()) {
            return source;
        }

        // The query is lowercased and trimmed to match searchText; a blank query returns the full
        // sorted list unchanged.
        String needle = query.toLowerCase(Locale.ROOT).trim();
        List<Entry> matches = new ArrayList<>();
        for (Entry entry : source) {
            if (entry.searchText().contains(needle)) {
                matches.add(entry);
            }
        }
        return matches;
    }
}
