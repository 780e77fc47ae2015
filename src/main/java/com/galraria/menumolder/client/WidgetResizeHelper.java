/*
 * Maps a mouse position to one of nine hit zones on a widget's border, then resizes the widget so
 * that the grabbed edges follow the cursor while the opposite edges stay put. A caller picks a
 * zone with detectHandle and then passes that zone to applyResize for each new cursor position.
 * The class keeps no state; both methods read the widget's current bounds on every call.
 */
package com.galraria.menumolder.client;

import net.minecraft.client.gui.components.AbstractWidget;

public final class WidgetResizeHelper {
	public enum Handle {
		NONE,
		LEFT,
		RIGHT,
		TOP,
		BOTTOM,
		TOP_LEFT,
		TOP_RIGHT,
		BOTTOM_LEFT,
		BOTTOM_RIGHT
	}

	/**
	 * Half-width of the grab band: it reaches 5 pixels outside and 5 inside each edge, inclusive,
	 * so a band is 11 pixels wide.
	 */
	public static final int EDGE_GRAB_SIZE = 5;
	/**
	 * applyResize clamps to these sizes, so a drag can never make a widget smaller than 20 by 10.
	 */
	public static final int MIN_WIDTH = 20;
	public static final int MIN_HEIGHT = 10;

	private WidgetResizeHelper() {
	}

	/**
	 * Determines whether the given mouse position is on a resize handle.
	 * Order matters: check corners first, then edges.
	 */
	public static Handle detectHandle(AbstractWidget widget, double mouseX, double mouseY) {
		int wx = widget.getX();
		int wy = widget.getY();
		int wr = wx + widget.getWidth();
		int wb = wy + widget.getHeight();
		int g = EDGE_GRAB_SIZE;

		// Example: x=100 and width 50 give wr=150; mouseX 97 falls in 95..105, so nearLeft is
		// true, and nearRight needs 145..155.
		boolean nearLeft = mouseX >= wx - g && mouseX <= wx + g;
		boolean nearRight = mouseX >= wr - g && mouseX <= wr + g;
		boolean nearTop = mouseY >= wy - g && mouseY <= wy + g;
		boolean nearBottom = mouseY >= wb - g && mouseY <= wb + g;
		// withinX and withinY widen the span by g, so the edge bands reach out to the corner zones
		// instead of leaving gaps.
		boolean withinX = mouseX >= wx - g && mouseX <= wr + g;
		boolean withinY = mouseY >= wy - g && mouseY <= wb + g;

		// Corners first
		if (nearTop && nearLeft) return Handle.TOP_LEFT;
		if (nearTop && nearRight) return Handle.TOP_RIGHT;
		if (nearBottom && nearLeft) return Handle.BOTTOM_LEFT;
		if (nearBottom && nearRight) return Handle.BOTTOM_RIGHT;

		// Edges
		if (nearTop && withinX) return Handle.TOP;
		// Top is tested before bottom. With a minimum height of 10, the point wy+5 lies in both
		// bands and resolves to TOP.
		if (nearBottom && withinX) return Handle.BOTTOM;
		if (nearLeft && withinY) return Handle.LEFT;
		if (nearRight && withinY) return Handle.RIGHT;

		// Points deep inside the widget, and points outside every band, both give NONE.
		return Handle.NONE;
	}

	/**
	 * Applies a resize drag to the widget.
	 * Anchored edges stay fixed; the moving edge follows the cursor with min size enforced.
	 */
	public static void applyResize(Handle handle, AbstractWidget widget, int mouseX, int mouseY) {
		int wx = widget.getX();
		int wy = widget.getY();
		int ww = widget.getWidth();
		int wh = widget.getHeight();
		int wr = wx + ww;
		int wb = wy + wh;

		switch (handle) {
			case LEFT -> {
				// The right edge wr stays fixed and the width becomes the cursor's distance to it,
				// clamped. Because x is then derived from the clamped width, the left edge stops
				// at wr-20. Example: wr=150 and mouse 140 give 10, clamped to 20, so x becomes
				// 130.
				int newW = Math.max(MIN_WIDTH, wr - mouseX);
				widget.setX(wr - newW);
				widget.setWidth(newW);
			}
			case RIGHT -> {
				// x is untouched; a cursor left of wx gives a negative width, which the clamp
				// lifts to 20.
				int newW = Math.max(MIN_WIDTH, mouseX - wx);
				widget.setWidth(newW);
			}
			case TOP -> {
				int newH = Math.max(MIN_HEIGHT, wb - mouseY);
				widget.setY(wb - newH);
				widget.setHeight(newH);
			}
			case BOTTOM -> {
				int newH = Math.max(MIN_HEIGHT, mouseY - wy);
				widget.setHeight(newH);
			}
			case TOP_LEFT -> {
				int newW = Math.max(MIN_WIDTH, wr - mouseX);
				int newH = Math.max(MIN_HEIGHT, wb - mouseY);
				widget.setX(wr - newW);
				widget.setY(wb - newH);
				widget.setWidth(newW);
				widget.setHeight(newH);
			}
			case TOP_RIGHT -> {
				int newH = Math.max(MIN_HEIGHT, wb - mouseY);
				widget.setY(wb - newH);
				// Corner cases apply the single-edge formulas to each axis independently. All
				// arithmetic uses the bounds captured on entry, so earlier setters in a case don't
				// shift later values.
				widget.setWidth(Math.max(MIN_WIDTH, mouseX - wx));
				widget.setHeight(newH);
			}
			case BOTTOM_LEFT -> {
				int newW = Math.max(MIN_WIDTH, wr - mouseX);
				widget.setX(wr - newW);
				widget.setWidth(newW);
				widget.setHeight(Math.max(MIN_HEIGHT, mouseY - wy));
			}
			case BOTTOM_RIGHT -> {
				widget.setWidth(Math.max(MIN_WIDTH, mouseX - wx));
				widget.setHeight(Math.max(MIN_HEIGHT, mouseY - wy));
			}
			case NONE -> {
				// no-op
			}
		}
	}
}
