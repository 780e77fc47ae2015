// Stand-in for Minecraft's LanguageSelectScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.network.chat.Component;

public class LanguageSelectScreen extends OptionsSubScreen {
	/**
	 * The language manager is ignored; Minecraft's screen lists its languages.
	 */
	public LanguageSelectScreen(Screen lastScreen, Options options, LanguageManager languageManager) {
		super(lastScreen, options, Component.translatable("options.language.title"));
	}
}
