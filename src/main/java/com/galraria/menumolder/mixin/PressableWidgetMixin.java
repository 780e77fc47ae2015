/*
 * Replaces the head of method_48579 on class_4264 with custom-colored drawing when
 * ButtonColorStorage holds a color for the widget on the current screen. It fills the widget's
 * bounds and draws a one-pixel border. When field_22763 is set, it also draws centered text in a
 * contrasting color. It then cancels, so the original body is skipped; with no stored color the
 * original runs.
 */
package com.galraria.menumolder.mixin;

import com.galraria.menumolder.client.color.ButtonColorStorage;
import com.galraria.menumolder.client.color.ButtonColors;
import com.galraria.menumolder.client.color.ButtonTarget;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4264.class)
public abstract class PressableWidgetMixin {
	@Inject(method = "method_48579", at = @At("HEAD"), cancellable = true)
	private void menumolder$drawCustomColor(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
		class_4264 widget = (class_4264) (Object) this;
		Integer customColor = menumolder$getCustomColor(widget);
		if (customColor == null) return;

		int x = widget.method_46426();
		int y = widget.method_46427();
		int width = widget.method_25368();
		int height = widget.method_25364();

		int fillColor = ButtonColors.getButtonFillColor(customColor, widget.method_49606(), widget.field_22763);
		context.method_25294(x, y, x + width, y + height, fillColor);

		// 1px border
		int borderColor = ButtonColors.getButtonBorderColor();
		context.method_25294(x, y, x + width, y + 1, borderColor);
		// Each strip is one pixel thick along one edge: with x 10 and width 100, the right strip
		// covers 109 to 110.
		context.method_25294(x, y + height - 1, x + width, y + height, borderColor);
		context.method_25294(x, y, x + 1, y + height, borderColor);
		context.method_25294(x + width - 1, y, x + width, y + height, borderColor);

		if (widget.field_22763) {
			int textColor = ButtonColors.getContrastingTextColor(fillColor);
			class_2561 message = widget.method_25369().method_27661().method_27694(style -> style.method_36139(textColor));
			// A height of 20 gives y + (20 - 8) / 2 = y + 6.
			int textY = y + (height - 8) / 2;
			context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, textY, textColor);
		}

		ci.cancel();
	}

	@Unique
	private Integer menumolder$getCustomColor(class_4264 widget) {
		class_437 screen = class_310.method_1551().field_1755;
		// With no current screen there is no ButtonTarget to look up, so the widget keeps its
		// default drawing.
		if (screen == null) return null;
		return ButtonColorStorage.getColor(ButtonTarget.from(screen, widget), widget);
	}
}
