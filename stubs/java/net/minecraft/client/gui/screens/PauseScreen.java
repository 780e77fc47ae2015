// Stand-in for Minecraft's PauseScreen: Back to Game, Options... and Save and Quit to Title.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
	public PauseScreen() {
		super(Component.translatable("menu.game"));
	}

	@Override
	protected void init() {
		int x = this.width / 2 - 102;
		int y = this.height / 4 + 8;
		addRenderableWidget(Button.builder(Component.translatable("menu.returnToGame"), b -> {
			this.minecraft.gui.setScreen(null);
			this.minecraft.mouseHandler.grabMouse();
		}).bounds(x, y, 204, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.options"), b -> this.minecraft.gui.setScreen(new OptionsScreen(this, this.minecraft.options))).bounds(x, y + 80, 98, 20).build());
		// This button is always labelled Save and Quit here, while the real screen shows
		// Disconnect when not on a local server.
		addRenderableWidget(Button.builder(Component.translatable("menu.returnToMenu"), b -> {
			this.minecraft.level.disconnect(Component.empty());
			this.minecraft.disconnectWithSavingScreen();
			this.minecraft.gui.setScreen(new TitleScreen());
		}).bounds(x, y + 104, 204, 20).build());
	}
}
