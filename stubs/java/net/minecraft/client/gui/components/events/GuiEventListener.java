// Stand-in for Minecraft's GuiEventListener: an element that takes mouse and key input.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public interface GuiEventListener {
	default boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
		return false;
	}

	default boolean mouseReleased(MouseButtonEvent event) {
		return false;
	}

	default boolean mouseDragged(MouseButtonEvent event, double offsetX, double offsetY) {
		return false;
	}

	default boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
		return false;
	}

	default boolean keyPressed(KeyEvent event) {
		return false;
	}

	default boolean charTyped(char character) {
		return false;
	}

	default boolean isMouseOver(double mouseX, double mouseY) {
		return false;
	}

	/**
	 * The real GuiEventListener leaves setFocused and isFocused abstract; here focus is dropped
	 * and always reads false.
	 */
	default void setFocused(boolean focused) {
	}

	default boolean isFocused() {
		return false;
	}
}
