package com.galraria.menumolder.client.gui;

import com.galraria.menumolder.client.picker.ButtonActions;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * A button placed by the user on a screen, tied to its stored entry by placeId so edits and
 * removals can find that entry again.
 */
public class PlacedButtonWidget extends class_4185 {
    private final String placeId;
    private final String translationKey;

    public PlacedButtonWidget(String placeId, String translationKey, int x, int y, int width, int height, class_2561 label, class_437 host) {
        // The click action is resolved once here from the translation key and the host screen; a
        // blank or null key gives a button that does nothing.
        super(x, y, width, height, label, ButtonActions.forKey(translationKey, host), class_4185.field_40754);
        this.placeId = placeId;
        this.translationKey = translationKey;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getTranslationKey() {
        return translationKey;
    }
}
