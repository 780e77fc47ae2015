// Stand-in for Minecraft's JoinMultiplayerScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends OptionsSubScreen {
	public JoinMultiplayerScreen(Screen lastScreen) {
		super(lastScreen, null, Component.translatable("multiplayer.title"));
	}
}
