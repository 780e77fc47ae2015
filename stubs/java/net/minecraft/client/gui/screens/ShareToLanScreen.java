// Stand-in for Minecraft's ShareToLanScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

public class ShareToLanScreen extends OptionsSubScreen {
	public ShareToLanScreen(Screen lastScreen) {
		super(lastScreen, null, Component.translatable("lanServer.title"));
	}
}
