// Stand-in for Minecraft's GuiGraphicsExtractor: instead of drawing, it records each fill of at least
// 4 x 4 pixels, each text and the blur, as lines that the example host prints.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class GuiGraphicsExtractor {
	private final List<String> drawn = new ArrayList<>();

	public List<String> drawn() {
		return this.drawn;
	}

	public void fill(int x0, int y0, int x1, int y1, int color) {
		if (Math.abs(x1 - x0) >= 4 && Math.abs(y1 - y0) >= 4) {
			this.drawn.add(String.format("fill %d %d %d %d #%08X", x0, y0, x1, y1, color));
		}
	}

	public void text(Font font, Component text, int x, int y, int color) {
		if (text.getString().isEmpty()) {
			return;
		}
		// As in the game, a colour in the text's style wins over the colour passed in.
		Integer styled = text instanceof MutableComponent mutable ? mutable.getColor() : null;
		this.drawn.add(String.format("text \"%s\" %d %d #%08X", text.getString(), x, y, styled != null ? 0xFF000000 | styled : color));
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		text(font, text, x, y, color);
	}

	public void nextStratum() {
	}

	public void blurBeforeThisStratum() {
		this.drawn.add("blur");
	}

	public ActiveTextCollector textRenderer(int color) {
		return (message, left, right, top, bottom) -> centeredText(null, message, (left + right) / 2, (top + bottom - 8) / 2, color);
	}
}
