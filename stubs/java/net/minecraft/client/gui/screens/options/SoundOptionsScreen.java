// Stand-in for Minecraft's SoundOptionsScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SoundOptionsScreen extends OptionsSubScreen {
	public SoundOptionsScreen(Screen lastScreen, Options options) {
		super(lastScreen, options, Component.translatable("options.sounds.title"));
	}
}
