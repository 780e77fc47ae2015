/*
 * Stops AbstractWidget from reacting to the mouse while MenuMolderClient reports the editor
 * active, by hooking the head of four handlers. The two handlers that return a boolean end early
 * with true, reporting the event as handled. The two void handlers are cancelled outright. With
 * the editor inactive, all four run unchanged.
 */
package com.galraria.menumolder.mixin;

import com.galraria.menumolder.client.MenuMolderClient;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractWidget.class)
public abstract class ClickableWidgetMixin {
	// Cancel widget mouse handlers while the editor is active.
	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
	private void menumolder$blockMouseClickedInEditor(MouseButtonEvent click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
		if (MenuMolderClient.isEditorActive()) {
			// Setting a return value in a cancellable head injection returns at once, so none of
			// the widget's own click logic runs.
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
	private void menumolder$blockMouseReleasedInEditor(MouseButtonEvent click, CallbackInfoReturnable<Boolean> cir) {
		if (MenuMolderClient.isEditorActive()) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "onClick", at = @At("HEAD"), cancellable = true)
	private void menumolder$blockOnClickInEditor(MouseButtonEvent click, boolean doubled, CallbackInfo ci) {
		if (MenuMolderClient.isEditorActive()) {
			ci.cancel();
		}
	}

	@Inject(method = "onRelease", at = @At("HEAD"), cancellable = true)
	private void menumolder$blockOnReleaseInEditor(MouseButtonEvent click, CallbackInfo ci) {
		if (MenuMolderClient.isEditorActive()) {
			ci.cancel();
		}
	}
}
