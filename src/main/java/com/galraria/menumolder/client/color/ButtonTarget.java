/*
 * Names a button by its screen's class name and the layout widget key, keeping the button text for
 * display and legacy lookups. Ids are pipe-joined strings.
 */
package com.galraria.menumolder.client.color;

import com.galraria.menumolder.client.layout.MenuLayoutStorage;

import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.screens.Screen;

public record ButtonTarget(String screenClass, String widgetKey, String message) {
	public static ButtonTarget from(Screen screen, AbstractButton widget) {
		return new ButtonTarget(screen.getClass().getName(), MenuLayoutStorage.widgetKey(screen, widget), widget.getMessage().getString());
	}

	public String stableId() {
		return this.screenClass + "|" + this.widgetKey;
	}

	/**
	 * Example: screen S, label Play, size 200x20 gives "S|Play|200|20".
	 */
	public String legacyId(int width, int height) {
		return this.screenClass + "|" + this.message + "|" + width + "|" + height;
	}
}
