// Stand-in for Minecraft's AdvancementsScreen: only a Done button back to the screen it was opened from.
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

public class AdvancementsScreen extends OptionsSubScreen {
	public AdvancementsScreen(ClientAdvancements advancements, Screen lastScreen) {
		// The advancements are ignored; Minecraft's screen draws their tabs.
		super(lastScreen, null, Component.translatable("gui.advancements"));
	}
}
