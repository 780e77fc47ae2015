// Stand-in for Minecraft's ContainerEventHandler: routes input to the child under the pointer or in focus,
// with focus and dragging as in the game.
package net.minecraft.client.gui.components.events;

import java.util.List;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * The first child in list order under the pointer gets the click; accepting it focuses that child
 * and, for button 0, starts a drag that sends later releases and drags to it.
 */
public interface ContainerEventHandler extends GuiEventListener {
	List<? extends GuiEventListener> children();

	GuiEventListener getFocused();

	void setFocused(GuiEventListener focused);

	boolean isDragging();

	void setDragging(boolean dragging);

	default GuiEventListener getChildAt(double mouseX, double mouseY) {
		for (GuiEventListener child : children()) {
			if (child.isMouseOver(mouseX, mouseY)) {
				return child;
			}
		}
		return null;
	}

	@Override
	default boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
		GuiEventListener child = getChildAt(event.x(), event.y());
		if (child != null && child.mouseClicked(event, doubled)) {
			setFocused(child);
			if (event.button() == 0) {
				setDragging(true);
			}
			return true;
		}
		return false;
	}

	@Override
	default boolean mouseReleased(MouseButtonEvent event) {
		if (event.button() == 0 && isDragging()) {
			setDragging(false);
			GuiEventListener focused = getFocused();
			if (focused != null) {
				return focused.mouseReleased(event);
			}
		}
		return false;
	}

	@Override
	default boolean mouseDragged(MouseButtonEvent event, double offsetX, double offsetY) {
		GuiEventListener focused = getFocused();
		return focused != null && isDragging() && event.button() == 0 && focused.mouseDragged(event, offsetX, offsetY);
	}

	@Override
	default boolean keyPressed(KeyEvent event) {
		return getFocused() != null && getFocused().keyPressed(event);
	}

	@Override
	default boolean charTyped(char character) {
		return getFocused() != null && getFocused().charTyped(character);
	}
}
