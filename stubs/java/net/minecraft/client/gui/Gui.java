// Stand-in for Minecraft's Gui: holds the open screen; setScreen closes the old one and opens the new one
// (the title screen in place of none while no world is joined).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

public class Gui {
	private final Minecraft minecraft;
	private Screen screen;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public Screen screen() {
		return this.screen;
	}

	public void setScreen(Screen next) {
		if (next == null && this.minecraft.level == null) {
			next = new TitleScreen();
		}
		if (this.screen != null && next != this.screen) {
			this.screen.removed();
		}
		this.screen = next;
		if (next != null) {
			next.added();
			next.init(this.minecraft.getGuiWidth(), this.minecraft.getGuiHeight());
		} else {
			this.minecraft.mouseHandler.grabMouse();
		}
	}
}
