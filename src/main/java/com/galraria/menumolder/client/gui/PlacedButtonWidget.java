/*
 * A plain vanilla button that also carries the id of its stored placement and the translation key
 * whose action it runs when pressed.
 */
package com.galraria.menumolder.client.gui;

import com.galraria.menumolder.client.picker.ButtonActions;

import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

public class PlacedButtonWidget extends Button.Plain {
    private final String placeId;
    private final String translationKey;

    public PlacedButtonWidget(String placeId, String translationKey, int x, int y, int width, int height, Component label, Screen host) {
        // ButtonActions.forKey picks the press behaviour once, here; a null or blank key gives a
        // button that does nothing when pressed.
        super(x, y, width, height, label, ButtonActions.forKey(translationKey, host), Button.DEFAULT_NARRATION);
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
