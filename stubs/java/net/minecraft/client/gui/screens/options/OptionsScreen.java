// Stand-in for Minecraft's OptionsScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends OptionsSubScreen {
	public OptionsScreen(Screen lastScreen, Options options) {
		super(lastScreen, options, Component.translatable("options.title"));
	}
}
