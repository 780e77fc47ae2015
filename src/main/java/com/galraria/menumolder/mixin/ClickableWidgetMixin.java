package com.galraria.menumolder.mixin;

import com.galraria.menumolder.client.MenuMolderClient;

import net.minecraft.class_11909;
import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into the clickable widget base so every widget ignores mouse input while the layout editor
 * is active, whatever screen hosts it.
 */
@Mixin(class_339.class)
public abstract class ClickableWidgetMixin {
	// Cancel widget mouse handlers while the editor is active.
	@Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
	private void menumolder$blockMouseClickedInEditor(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
		if (MenuMolderClient.isEditorActive()) {
			// Returning true reports the click as handled, so callers stop looking for another
			// element and the widget's own logic never runs.
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "method_25406", at = @At("HEAD"), cancellable = true)
	private void menumolder$blockMouseReleasedInEditor(class_11909 click, CallbackInfoReturnable<Boolean> cir) {
		if (MenuMolderClient.isEditorActive()) {
			// Same as press: a release reported as handled keeps widgets from completing a press
			// started before or during editing.
			cir.setReturnValue(true);
		}
	}

	/**
	 * Blocks the click callback directly too, in case it is reached without going through the
	 * mouse-clicked handler above.
	 */
	@Inject(method = "method_25348", at = @At("HEAD"), cancellable = true)
	private void menumolder$blockOnClickInEditor(class_11909 click, boolean doubled, CallbackInfo ci) {
		if (MenuMolderClient.isEditorActive()) {
			ci.cancel();
		}
	}

	@Inject(method = "method_25357", at = @At("HEAD"), cancellable = true)
	private void menumolder$blockOnReleaseInEditor(class_11909 click, CallbackInfo ci) {
		if (MenuMolderClient.isEditorActive()) {
			ci.cancel();
		}
	}
}
