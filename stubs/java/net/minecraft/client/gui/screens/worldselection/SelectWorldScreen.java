// Stand-in for Minecraft's SelectWorldScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends OptionsSubScreen {
	public SelectWorldScreen(Screen lastScreen) {
		super(lastScreen, null, Component.translatable("selectWorld.title"));
	}
}
