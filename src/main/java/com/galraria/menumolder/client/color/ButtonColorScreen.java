/*
 * Lets the user choose a color for one button, named by a ButtonTarget, by typing hex, clicking a
 * preset swatch, or resetting it. selectedColor and hasSelection are shared state: the stored
 * color seeds them, and the text responder, the swatch clicks and applyColor update them. Apply
 * writes the color to ButtonColorStorage and reset removes it. Apply, reset, cancel, Escape and
 * onClose all end in closeScreen, which returns to the parent screen.
 */
package com.galraria.menumolder.client.color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class ButtonColorScreen extends Screen {
	private final Screen parent;
	private final ButtonTarget target;
	private EditBox hexField;
	/**
	 * Only meaningful while hasSelection is true; nothing in this screen sets hasSelection back to
	 * false.
	 */
	private int selectedColor;
	private boolean hasSelection;

	public ButtonColorScreen(Screen parent, ButtonTarget target) {
		super(Component.translatable("screen.menumolder.color_picker"));
		this.parent = parent;
		this.target = target;
		// Seeds the screen from the stable-id entry only; legacy size-based entries are not
		// consulted here.
		Integer existing = ButtonColorStorage.getColorByStableId(target.stableId());
		if (existing != null) {
			this.selectedColor = existing;
			this.hasSelection = true;
		}
	}

	@Override
	protected void init() {
		int centerX = this.width / 2;
		int topY = 72;

		this.hexField = new EditBox(this.font, centerX - 100, topY, 200, 20, Component.translatable("screen.menumolder.hex_hint"));
		this.hexField.setMaxLength(9);
		this.hexField.setHint(Component.translatable("screen.menumolder.hex_hint"));
		if (this.hasSelection) {
			this.hexField.setValue(ButtonColors.toHex(this.selectedColor));
		}
		// Only text that parses updates the selection. Invalid or partial input keeps the last
		// valid color, so the preview does not flicker while the user types.
		this.hexField.setResponder(text -> {
			Integer parsed = ButtonColors.parseHex(text);
			if (parsed != null) {
				this.selectedColor = parsed;
				this.hasSelection = true;
			}
		});
		this.addRenderableWidget(this.hexField);
		this.setInitialFocus(this.hexField);

		// Preset grid
		int swatchSize = 22;
		int swatchGap = 6;
		int swatchesPerRow = 6;
		// 6*22 + 5*6 = 162, so the grid starts 81 pixels left of center.
		int gridWidth = swatchesPerRow * swatchSize + (swatchesPerRow - 1) * swatchGap;
		int gridStartX = centerX - gridWidth / 2;
		// This is 108, which must equal the hard-coded gridStartY in extractRenderState or the
		// color fills will miss their buttons.
		int gridStartY = topY + 36;

		for (int idx = 0; idx < ButtonColors.PRESETS.length; idx++) {
			int colorValue = ButtonColors.PRESETS[idx];
			// Example: idx 7 gives row 1, col 1, so the swatch sits at gridStartX+28, 136.
			int row = idx / swatchesPerRow;
			int col = idx % swatchesPerRow;
			int x = gridStartX + col * (swatchSize + swatchGap);
			int y = gridStartY + row * (swatchSize + swatchGap);

			this.addRenderableWidget(Button.builder(Component.empty(), b -> {
				this.selectedColor = colorValue;
				this.hasSelection = true;
				this.hexField.setValue(ButtonColors.toHex(colorValue));
			})
				.bounds(x, y, swatchSize, swatchSize)
				.build());
		}

		// Action buttons
		int buttonY = gridStartY + 64;
		// Three 100-wide buttons at offsets -154, -50 and +54 leave 4-pixel gaps and center the
		// row.
		this.addRenderableWidget(Button.builder(Component.translatable("screen.menumolder.apply"), b -> this.applyColor())
			.bounds(centerX - 154, buttonY, 100, 20)
			.build());
		this.addRenderableWidget(Button.builder(Component.translatable("screen.menumolder.reset_color"), b -> this.resetColor())
			.bounds(centerX - 50, buttonY, 100, 20)
			.build());
		this.addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), b -> this.closeScreen())
			.bounds(centerX + 54, buttonY, 100, 20)
			.build());
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float deltaTicks) {
		this.extractMenuBackground(context);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float deltaTicks) {
		// Background first, then super draws the widgets, then the labels are drawn over both.
		this.extractBackground(context, mouseX, mouseY, deltaTicks);
		super.extractRenderState(context, mouseX, mouseY, deltaTicks);

		context.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFFFF);
		context.centeredText(this.font, Component.translatable("screen.menumolder.color_target", this.target.message()), this.width / 2, 36, 0xFFA0A0A0);
		context.text(this.font, Component.translatable("screen.menumolder.hex_label"), this.width / 2 - 100, 60, 0xFFFFFFFF);

		// Preview swatch
		if (this.hasSelection) {
			int previewX = this.width / 2 - 50;
			int previewY = this.height - 52;
			// A black rectangle one pixel larger on every side frames the 100x20 preview.
			context.fill(previewX - 1, previewY - 1, previewX + 101, previewY + 21, 0xFF000000);
			context.fill(previewX, previewY, previewX + 100, previewY + 20, this.selectedColor);
			context.centeredText(this.font, Component.translatable("screen.menumolder.preview"), this.width / 2, previewY - 12, 0xFFFFFFFF);
		}

		// Re-render preset color fills on top of vanilla button backgrounds
		for (int idx = 0; idx < ButtonColors.PRESETS.length; idx++) {
			int colorValue = ButtonColors.PRESETS[idx];
			int swatchSize = 22;
			int swatchGap = 6;
			int swatchesPerRow = 6;
			int gridWidth = swatchesPerRow * swatchSize + (swatchesPerRow - 1) * swatchGap;
			int gridStartX = this.width / 2 - gridWidth / 2;
			int gridStartY = 108;
			int row = idx / swatchesPerRow;
			int col = idx % swatchesPerRow;
			int x = gridStartX + col * (swatchSize + swatchGap);
			int y = gridStartY + row * (swatchSize + swatchGap);
			// The 2-pixel inset leaves the vanilla button frame visible around each color.
			context.fill(x + 2, y + 2, x + swatchSize - 2, y + swatchSize - 2, colorValue);
		}
	}

	@Override
	public boolean keyPressed(KeyEvent input) {
		// Escape is handled here so that it returns to the parent screen.
		if (input.isEscape()) {
			this.closeScreen();
			return true;
		}
		return super.keyPressed(input);
	}

	@Override
	public void onClose() {
		// Any other close request also goes back to the parent screen.
		this.closeScreen();
	}

	private void applyColor() {
		// Parses the field again at apply time. If the text is invalid but an earlier selection
		// exists from a preset or the stored color, that earlier color is applied.
		Integer parsed = ButtonColors.parseHex(this.hexField.getValue());
		if (parsed != null) {
			this.selectedColor = parsed;
			this.hasSelection = true;
		}
		if (!this.hasSelection) {
			// With no player, for example on a screen outside a world, the invalid-hex message is
			// skipped and the screen simply stays open.
			if (this.minecraft != null && this.minecraft.player != null) {
				this.minecraft.player.sendOverlayMessage(Component.translatable("message.menumolder.invalid_hex"));
			}
			return;
		}
		ButtonColorStorage.setColor(this.target, this.selectedColor);
		this.closeScreen();
	}

	private void resetColor() {
		ButtonColorStorage.removeColor(this.target);
		this.closeScreen();
	}

	private void closeScreen() {
		if (this.minecraft != null) {
			this.minecraft.gui.setScreen(this.parent);
		}
	}

}
