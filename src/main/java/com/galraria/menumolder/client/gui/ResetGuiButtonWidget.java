/*
 * A fixed 150x20 button that runs the given reset callback when clicked or through triggerReset;
 * alignTopRight pins it 4 pixels in from the screen's top-right corner.
 */
package com.galraria.menumolder.client.gui;

import com.galraria.menumolder.client.MenuMolderTexts;

import net.minecraft.client.gui.components.Button;

public class ResetGuiButtonWidget extends Button.Plain {

	public static final int BUTTON_WIDTH = 150;
	public static final int BUTTON_HEIGHT = 20;

	private final Runnable onReset;

	public ResetGuiButtonWidget(int x, int y, Runnable onReset) {
		super(x, y, BUTTON_WIDTH, BUTTON_HEIGHT, MenuMolderTexts.resetAllGui(), button -> onReset.run(), DEFAULT_NARRATION);
		this.onReset = onReset;
	}

	public void triggerReset() {
		this.onReset.run();
	}

	public void alignTopRight(int screenWidth) {
		// With a 400-wide screen the button lands at x = 400 - 150 - 4 = 246.
		this.setX(screenWidth - BUTTON_WIDTH - 4);
		this.setY(4);
	}
}
