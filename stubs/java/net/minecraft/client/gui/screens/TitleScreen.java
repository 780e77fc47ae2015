// Stand-in for Minecraft's TitleScreen: the usual Singleplayer, Multiplayer, Options... and Quit Game buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
	public TitleScreen() {
		super(Component.translatable("narrator.screen.title"));
	}

	@Override
	protected void init() {
		int x = this.width / 2 - 100;
		int y = this.height / 4 + 48;
		// No Realms button fills the row at y + 48, unlike the real screen, so that row below
		// Multiplayer stays empty.
		addRenderableWidget(Button.builder(Component.translatable("menu.singleplayer"), b -> this.minecraft.gui.setScreen(new SelectWorldScreen(this))).bounds(x, y, 200, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.multiplayer"), b -> this.minecraft.gui.setScreen(new JoinMultiplayerScreen(this))).bounds(x, y + 24, 200, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.options"), b -> this.minecraft.gui.setScreen(new OptionsScreen(this, this.minecraft.options))).bounds(x, y + 84, 98, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.quit"), b -> this.minecraft.stop()).bounds(this.width / 2 + 2, y + 84, 98, 20).build());
	}

	@Override
	public boolean shouldCloseOnEsc() {
		return false;
	}
}
