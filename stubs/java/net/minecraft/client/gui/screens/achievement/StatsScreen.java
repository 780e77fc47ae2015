// Stand-in for Minecraft's StatsScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens.achievement;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.StatsCounter;

public class StatsScreen extends OptionsSubScreen {
	public StatsScreen(Screen lastScreen, StatsCounter stats) {
		// The stats are ignored; Minecraft's screen lists them.
		super(lastScreen, null, Component.translatable("gui.stats"));
	}
}
