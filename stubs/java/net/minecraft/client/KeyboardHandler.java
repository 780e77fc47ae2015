// Stand-in for Minecraft's KeyboardHandler: a key event goes to the open screen; with none, a press
// clicks the key mappings bound to it, and Escape in a world opens the pause screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {
	private final Minecraft minecraft;

	public KeyboardHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** action: 0 release, 1 press, 2 repeat, as GLFW gives them. */
	public void keyPress(long window, int action, KeyEvent event) {
		Screen screen = this.minecraft.gui.screen();
		if (screen != null) {
			if (action != 0) {
				screen.keyPressed(event);
			}
		} else if (action == 1) {
			if (event.isEscape() && this.minecraft.level != null) {
				this.minecraft.gui.setScreen(new PauseScreen());
			} else {
				KeyMapping.click(event.key());
			}
		}
	}
}
