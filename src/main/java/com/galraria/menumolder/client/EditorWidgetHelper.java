/*
 * Finds the widget under the cursor and visits every widget, descending into any element that is
 * itself a container of further elements.
 */
package com.galraria.menumolder.client;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;

/**
 * Widget hit-testing and tree traversal shared by editor modes.
 */
public final class EditorWidgetHelper {
	private EditorWidgetHelper() {
	}

	/**
	 * Bounds are inclusive on all sides, so a widget at x=10 with width 20 matches x values from
	 * 10 through 30.
	 */
	public static boolean contains(AbstractWidget widget, double mouseX, double mouseY) {
		return mouseX >= widget.getX()
			&& mouseX <= widget.getX() + widget.getWidth()
			&& mouseY >= widget.getY()
			&& mouseY <= widget.getY() + widget.getHeight();
	}

	public static AbstractWidget findWidgetAt(List<? extends GuiEventListener> elements, double mouseX, double mouseY) {
		// Walks backwards so that later elements, which sit on top of earlier ones, win the hit
		// test. Inside a container, its children are tried before the container itself. Returns
		// null when nothing visible is under the cursor.
		for (int i = elements.size() - 1; i >= 0; i--) {
			GuiEventListener element = elements.get(i);
			if (element instanceof ContainerEventHandler container) {
				AbstractWidget nested = findWidgetAt(container.children(), mouseX, mouseY);
				if (nested != null) {
					return nested;
				}
			}
			if (element instanceof AbstractWidget widget && widget.visible && contains(widget, mouseX, mouseY)) {
				return widget;
			}
		}
		return null;
	}

	/**
	 * Depth-first in list order, visiting a container's children before the container itself;
	 * hidden widgets are visited too.
	 */
	public static void forEachWidget(List<? extends GuiEventListener> elements, Consumer<AbstractWidget> consumer) {
		for (GuiEventListener element : elements) {
			if (element instanceof ContainerEventHandler container) {
				forEachWidget(container.children(), consumer);
			}
			if (element instanceof AbstractWidget widget) {
				consumer.accept(widget);
			}
		}
	}
}
