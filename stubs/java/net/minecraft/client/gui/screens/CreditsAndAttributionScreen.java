// Stand-in for Minecraft's CreditsAndAttributionScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

public class CreditsAndAttributionScreen extends OptionsSubScreen {
	public CreditsAndAttributionScreen(Screen lastScreen) {
		super(lastScreen, null, Component.translatable("credits_and_attribution.screen.title"));
	}
}
