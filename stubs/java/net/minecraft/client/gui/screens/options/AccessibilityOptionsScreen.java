// Stand-in for Minecraft's AccessibilityOptionsScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AccessibilityOptionsScreen extends OptionsSubScreen {
	public AccessibilityOptionsScreen(Screen lastScreen, Options options) {
		super(lastScreen, options, Component.translatable("options.accessibility.title"));
	}
}
