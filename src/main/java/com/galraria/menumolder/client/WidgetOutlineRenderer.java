/*
 * Draws coloured rectangular outlines just outside a widget's bounds for the move, colour, resize
 * and delete modes, using only filled rectangles. Resize mode also gets a purple glow border and
 * four square handles on the edge midpoints.
 */
package com.galraria.menumolder.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;

/**
 * Accent outlines drawn around editable widgets in each editor mode.
 */
public final class WidgetOutlineRenderer {
	/**
	 * Colours are ARGB with full alpha, except the glow colour, whose alpha is replaced when it is
	 * drawn.
	 */
	private static final int BLUE = 0xFF3D83EB;
	private static final int YELLOW = 0xFFE6C83B;
	private static final int PURPLE = 0xFFB24DFF;
	private static final int PURPLE_GLOW = 0x55B24DFF;
	private static final int RED = 0xFFE03D3D;

	private static final int OUTLINE_THICKNESS = 2;

	private WidgetOutlineRenderer() {
	}

	public static void drawMoveOutline(GuiGraphicsExtractor graphics, AbstractWidget widget) {
		drawOutline(graphics, widget, BLUE, OUTLINE_THICKNESS);
	}

	public static void drawColorOutline(GuiGraphicsExtractor graphics, AbstractWidget widget) {
		drawOutline(graphics, widget, YELLOW, OUTLINE_THICKNESS);
	}

	public static void drawResizeOutline(GuiGraphicsExtractor graphics, AbstractWidget widget) {
		int x = widget.getX();
		int y = widget.getY();
		int w = widget.getWidth();
		int h = widget.getHeight();

		// Rings are drawn at 3, 2 and 1 pixels out, keeping the RGB and setting alpha to 48 times
		// the distance, giving 144, 96 and 48. They are drawn before the solid outline, which
		// paints over the inner two.
		for (int spread = 3; spread >= 1; spread--) {
			int glow = (PURPLE_GLOW & 0x00FFFFFF) | ((48 * spread) << 24);
			graphics.fill(x - spread, y - spread, x + w + spread, y - spread + 1, glow);
			graphics.fill(x - spread, y + h + spread - 1, x + w + spread, y + h + spread, glow);
			graphics.fill(x - spread, y - spread, x - spread + 1, y + h + spread, glow);
			graphics.fill(x + w + spread - 1, y - spread, x + w + spread, y + h + spread, glow);
		}

		drawOutline(graphics, widget, PURPLE, OUTLINE_THICKNESS);
		drawResizeHandles(graphics, widget);
	}

	public static void drawDeleteOutline(GuiGraphicsExtractor graphics, AbstractWidget widget) {
		drawOutline(graphics, widget, RED, OUTLINE_THICKNESS);
	}

	/**
	 * Each pass i draws a one-pixel ring i+1 pixels outside the widget and leaves the widget
	 * itself untouched; with thickness 2, the outline covers offsets 1 and 2.
	 */
	private static void drawOutline(GuiGraphicsExtractor graphics, AbstractWidget widget, int color, int thickness) {
		int x = widget.getX();
		int y = widget.getY();
		int w = widget.getWidth();
		int h = widget.getHeight();

		for (int i = 0; i < thickness; i++) {
			graphics.fill(x - 1 - i, y - 1 - i, x + w + 1 + i, y - i, color);
			graphics.fill(x - 1 - i, y + h + i, x + w + 1 + i, y + h + 1 + i, color);
			graphics.fill(x - 1 - i, y - i, x - i, y + h + i, color);
			graphics.fill(x + w + i, y - i, x + w + 1 + i, y + h + i, color);
		}
	}

	private static void drawResizeHandles(GuiGraphicsExtractor graphics, AbstractWidget widget) {
		int x = widget.getX();
		int y = widget.getY();
		int w = widget.getWidth();
		int h = widget.getHeight();
		int handle = 3;
		int color = 0xFFFFFFFF;

		// Six-pixel squares centred on the midpoints of the left, right, top and bottom edges;
		// with h=20, the side handles span y+7 to y+13.
		drawHandle(graphics, x - handle, y + h / 2 - handle, handle * 2, handle * 2, color);
		drawHandle(graphics, x + w - handle, y + h / 2 - handle, handle * 2, handle * 2, color);
		drawHandle(graphics, x + w / 2 - handle, y - handle, handle * 2, handle * 2, color);
		drawHandle(graphics, x + w / 2 - handle, y + h - handle, handle * 2, handle * 2, color);
	}

	/**
	 * White fill with a one-pixel purple border drawn over its edges.
	 */
	private static void drawHandle(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int color) {
		graphics.fill(x, y, x + w, y + h, color);
		graphics.fill(x, y, x + w, y + 1, PURPLE);
		graphics.fill(x, y + h - 1, x + w, y + h, PURPLE);
		graphics.fill(x, y, x + 1, y + h, PURPLE);
		graphics.fill(x + w - 1, y, x + w, y + h, PURPLE);
	}
}
