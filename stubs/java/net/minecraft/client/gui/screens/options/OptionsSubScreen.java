// Stand-in for Minecraft's OptionsSubScreen, and the common part of the other stand-in menu screens: a Done
// button and Escape both return to the screen it was opened from.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsSubScreen extends Screen {
	protected final Screen lastScreen;

	public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
		super(title);
		// Options are dropped here; Minecraft's keeps them in a field.
		this.lastScreen = lastScreen;
	}

	@Override
	protected void init() {
		addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose()).bounds(this.width / 2 - 100, this.height - 27, 200, 20).build());
	}

	@Override
	public void onClose() {
		this.minecraft.gui.setScreen(this.lastScreen);
	}
}
