// Stand-in for Minecraft's VideoSettingsScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class VideoSettingsScreen extends OptionsSubScreen {
	public VideoSettingsScreen(Screen lastScreen, Minecraft minecraft, Options options) {
		super(lastScreen, options, Component.translatable("options.videoTitle"));
	}
}
