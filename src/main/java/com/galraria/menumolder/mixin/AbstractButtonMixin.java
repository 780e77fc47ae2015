/*
 * Intercepts the default sprite and label drawing of every button and, when ButtonColorStorage
 * holds a color for that button on the currently displayed screen, draws a flat fill with a
 * one-pixel border and a contrasting label in place of the vanilla look. Without a stored color
 * both hooks return early and the vanilla drawing runs.
 */
package com.galraria.menumolder.mixin;

import com.galraria.menumolder.client.color.ButtonColorStorage;
import com.galraria.menumolder.client.color.ButtonColors;
import com.galraria.menumolder.client.color.ButtonTarget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractButton.class)
public abstract class AbstractButtonMixin {

	private static final int LABEL_MARGIN = 2;

	@Inject(method = "extractDefaultSprite", at = @At("HEAD"), cancellable = true)
	private void menumolder$drawCustomColor(GuiGraphicsExtractor context, CallbackInfo ci) {
	AbstractButton widget = (AbstractButton) (Object) this;
	Integer customColor = menumolder$getCustomColor(widget);
		if (customColor == null) {
			return;
		}

		int x = widget.getX();
		int y = widget.getY();
		int width = widget.getWidth();
		int height = widget.getHeight();

		// The fill depends on hover and active state; the label hook repeats this call so its text
		// color is chosen against the same fill.
		int fillColor = ButtonColors.getButtonFillColor(customColor, widget.isHovered(), widget.active);
		context.fill(x, y, x + width, y + height, fillColor);

		int borderColor = ButtonColors.getButtonBorderColor();
		// Four one-pixel strips along the top, bottom, left and right edges form the border over
		// the fill.
		context.fill(x, y, x + width, y + 1, borderColor);
		context.fill(x, y + height - 1, x + width, y + height, borderColor);
		context.fill(x, y, x + 1, y + height, borderColor);
		context.fill(x + width - 1, y, x + width, y + height, borderColor);

		// Cancelling skips the vanilla sprite so it is not drawn over the custom fill.
		ci.cancel();
	}

	@Inject(method = "extractDefaultLabel", at = @At("HEAD"), cancellable = true)
	private void menumolder$drawCustomLabel(ActiveTextCollector drawer, CallbackInfo ci) {
	AbstractButton widget = (AbstractButton) (Object) this;
	Integer customColor = menumolder$getCustomColor(widget);
		if (customColor == null) {
			return;
		}

		// Cancelled before the active check, so an inactive button with a custom color shows no
		// label at all.
		ci.cancel();
		if (!widget.active) {
			return;
		}

		int fillColor = ButtonColors.getButtonFillColor(customColor, widget.isHovered(), widget.active);
		int textColor = ButtonColors.getContrastingTextColor(fillColor);
		Component message = widget.getMessage().copy().withColor(textColor);

		// Text is confined between edges inset 2 pixels; a button at x 10 with width 100 gives
		// left 12 and right 108.
		int left = widget.getX() + LABEL_MARGIN;
		int right = widget.getX() + widget.getWidth() - LABEL_MARGIN;
		int top = widget.getY();
		int bottom = widget.getY() + widget.getHeight();

		drawer.acceptScrollingWithDefaultCenter(message, left, right, top, bottom);
	}

	private Integer menumolder$getCustomColor(AbstractButton widget) {
	// The color is looked up against the screen being shown, not necessarily the button's own
	// parent; with no screen open, null keeps vanilla drawing.
	Screen screen = Minecraft.getInstance().gui.screen();
		if (screen == null) {
			return null;
		}
		return ButtonColorStorage.getColor(ButtonTarget.from(screen, widget), widget);
	}
}
