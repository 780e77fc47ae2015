// Stand-in for Minecraft's ControlsScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

public class ControlsScreen extends OptionsSubScreen {
	public ControlsScreen(Screen lastScreen, Options options) {
		super(lastScreen, options, Component.translatable("controls.title"));
	}
}
