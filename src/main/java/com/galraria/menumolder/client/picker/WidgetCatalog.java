/*
 * Builds the list of buttons a user can pick to place, merging the buttons actually on the parent
 * screen with a fixed table of common vanilla ones. Entries are deduplicated by id, which is a
 * translation key or a lowercased literal label, and buttons found on the screen win over table
 * rows with the same id. The merged list is sorted by display name and then narrowed by a search
 * query.
 */
package com.galraria.menumolder.client.picker;

import com.galraria.menumolder.client.EditorWidgetHelper;
import com.galraria.menumolder.client.gui.PlacedButtonWidget;
import com.galraria.menumolder.client.gui.ResetGuiButtonWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.ComponentContents;

public final class WidgetCatalog {
    /**
     * id is what deduplicates entries; translationKey is null for buttons whose text is literal.
     */
    public record Entry(String id, String label, String translationKey) {
        /**
         * When the language returns the key itself, the key is unresolved, so a non-blank label is
         * shown instead; with no key the label is used, or the id if the label is null.
         */
        public Component displayName() {
            if (translationKey != null && !translationKey.isBlank()) {
                Component translated = Component.translatable(translationKey);
                String resolved = translated.getString();
                if (resolved.equals(translationKey) && label != null && !label.isBlank()) {
                    return Component.literal(label);
                }
                return translated;
            }
            return Component.literal(label == null ? id : label);
        }

        /**
         * Searches shown text, raw label and key together, lowercased with Locale.ROOT so letter
         * case never blocks a match.
         */
        public String searchText() {
            String shown = displayName().getString();
            return (shown + " " + label + " " + (translationKey == null ? "" : translationKey)).toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Each row is a translation key followed by an English label used only when the key does not
     * resolve; the key also serves as the id.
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

    public static List<Entry> forPicker(Screen parent, String query) {
        Map<String, Entry> merged = new LinkedHashMap<>();

        // Screen buttons go in first, so putIfAbsent keeps their live labels over the table rows.
        if (parent != null) {
            EditorWidgetHelper.forEachWidget(parent.children(), widget -> {
                if (widget instanceof AbstractButton
                    && !(widget instanceof ResetGuiButtonWidget)
                    && !(widget instanceof PlacedButtonWidget)
                    && widget.visible) {
                    Entry fromScreen = fromWidget(widget);
                    if (fromScreen != null) {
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
        // Sorting by the resolved name makes the order follow the current language, replacing the
        // insertion order of the map.
        all.sort((a, b) -> a.displayName().getString().compareToIgnoreCase(b.displayName().getString()));
        return filtered(all, query);
    }

    /**
     * Translatable messages use the key as id so the same button from different sources merges
     * into one entry; literal ones get an id from the lowercased label, e.g. "Play" becomes
     * "literal:play". Null or blank text yields no entry.
     */
    private static Entry fromWidget(AbstractWidget widget) {
        Component message = widget.getMessage();
        if (message == null) {
            return null;
        }

        String label = message.getString();
        if (label == null || label.isBlank()) {
            return null;
        }

        ComponentContents content = message.getContents();
        if (content instanceof TranslatableContents translatable) {
            String translationKey = translatable.getKey();
            return new Entry(translationKey, label, translationKey);
        }

        return new Entry("literal:" + label.toLowerCase(Locale.ROOT), label, null);
    }

    /**
     * A blank query returns the sorted list itself; otherwise the query is lowercased and trimmed,
     * so " Opt " matches "Options...".
     */
    private static List<Entry> filtered(List<Entry> source, String query) {
        if (query == null || query.isBlank()) {
            return source;
        }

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
