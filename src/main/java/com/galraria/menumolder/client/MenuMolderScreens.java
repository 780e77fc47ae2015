package com.galraria.menumolder.client;

import com.galraria.menumolder.client.color.ButtonColorScreen;
import com.galraria.menumolder.client.picker.WidgetPickerScreen;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;

/** Decides which screens take part in menumolder layout editing. */
public final class MenuMolderScreens {
	private MenuMolderScreens() {
	}

	/**
	 * Chat screens, the colour screen and the widget picker are excluded from editing. The sleeping chat screen is
	 * matched by class name suffix rather than by type.
	 */
	public static boolean supportsLayoutEditing(Screen screen) {
		return !(screen instanceof ChatScreen)
			&& !(screen instanceof ButtonColorScreen)
			&& !(screen instanceof WidgetPickerScreen)
			&& !screen.getClass().getName().endsWith(".SleepingChatScreen");
	}
}
