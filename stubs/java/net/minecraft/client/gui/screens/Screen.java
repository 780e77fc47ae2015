// Stand-in for Minecraft's Screen: holds its widgets, (re)builds them in init(), routes input through
// ContainerEventHandler and draws its background and widgets into a GuiGraphicsExtractor.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen implements ContainerEventHandler, Renderable {
	protected final Component title;
	public int width;
	public int height;
	protected Minecraft minecraft;
	protected Font font;
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();
	private GuiEventListener focused;
	private boolean dragging;

	protected Screen(Component title) {
		this.title = title;
		this.minecraft = Minecraft.getInstance();
		this.font = this.minecraft.font;
	}

	@Override
	public List<? extends GuiEventListener> children() {
		return this.children;
	}

	protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
		this.children.add(widget);
		this.renderables.add(widget);
		return widget;
	}

	protected void removeWidget(GuiEventListener widget) {
		this.children.remove(widget);
		this.renderables.remove(widget);
	}

	protected void clearWidgets() {
		this.children.clear();
		this.renderables.clear();
	}

	protected void init() {
	}

	public void init(int width, int height) {
		this.width = width;
		this.height = height;
		rebuildWidgets();
	}

	protected void rebuildWidgets() {
		clearWidgets();
		setFocused(null);
		init();
	}

	protected void repositionElements() {
		rebuildWidgets();
	}

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		repositionElements();
	}

	public void added() {
	}

	public void removed() {
	}

	public void onClose() {
		this.minecraft.gui.setScreen(null);
	}

	public boolean shouldCloseOnEsc() {
		return true;
	}

	public boolean isPauseScreen() {
		return true;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		if (event.isEscape() && shouldCloseOnEsc()) {
			onClose();
			return true;
		}
		// The real Screen also moves focus with Tab and the arrow keys when no child takes the
		// key.
		return ContainerEventHandler.super.keyPressed(event);
	}

	protected void setInitialFocus(GuiEventListener listener) {
		setFocused(listener);
	}

	@Override
	public GuiEventListener getFocused() {
		return this.focused;
	}

	@Override
	public void setFocused(GuiEventListener focused) {
		if (this.focused != null) {
			this.focused.setFocused(false);
		}
		this.focused = focused;
		if (focused != null) {
			focused.setFocused(true);
		}
	}

	@Override
	public boolean isDragging() {
		return this.dragging;
	}

	@Override
	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		for (Renderable renderable : this.renderables) {
			renderable.extractRenderState(graphics, mouseX, mouseY, delta);
		}
	}

	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		if (this.minecraft.level == null) {
			extractPanorama(graphics, delta);
		}
		extractBlurredBackground(graphics);
		extractMenuBackground(graphics);
	}

	protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
		graphics.blurBeforeThisStratum();
	}

	protected void extractMenuBackground(GuiGraphicsExtractor graphics) {
		// A flat translucent fill, where the real Screen draws a textured menu background.
		graphics.fill(0, 0, this.width, this.height, 0x80101010);
	}

	protected void extractPanorama(GuiGraphicsExtractor graphics, float delta) {
		// A flat fill, where the real Screen draws the rotating panorama cube map.
		graphics.fill(0, 0, this.width, this.height, 0xFF5A7FB0);
	}

	public void extractTransparentBackground(GuiGraphicsExtractor graphics) {
		// One flat colour, where the real Screen fills a vertical gradient from this colour to
		// 0xD0101010.
		graphics.fill(0, 0, this.width, this.height, 0xC0101010);
	}
}
