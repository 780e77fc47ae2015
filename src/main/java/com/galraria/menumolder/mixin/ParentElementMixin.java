package com.galraria.menumolder.mixin;

import com.galraria.menumolder.client.EditorInputHandler;
import com.galraria.menumolder.client.MenuMolderClient;
import com.galraria.menumolder.client.MenuMolderScreens;

import net.minecraft.class_11909;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks the parent element so the editor sees mouse events before they are routed to children.
 */
@Mixin(class_4069.class)
public interface ParentElementMixin {
	@Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
	private void menumolder$onMouseClicked(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
		// Editor input handling runs first; when it consumes the click the whole dispatch stops
		// with true.
		if (EditorInputHandler.handleMouseClicked((class_4069) (Object) this, click, doubled)) {
			cir.setReturnValue(true);
		}
	}

	/**
	 * The click can still reach the child call when the editor declines it, so the child call
	 * itself is blocked on layout-editable screens while editing.
	 */
	@Redirect(
			method = "method_25402",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/class_364;method_25402(Lnet/minecraft/class_11909;Z)Z"
			)
	)
	private boolean menumolder$blockChildMouseClicked(class_364 element, class_11909 click, boolean doubled) {
		// Restricted to screens that support layout editing, so other parent elements and screens
		// keep normal child dispatch.
		if (this instanceof class_437 screen && MenuMolderScreens.supportsLayoutEditing(screen) && MenuMolderClient.isEditorActive()) {
			// Editor owns mouse input while active; don't deliver clicks to widgets underneath.
			return true;
		}
		return element.method_25402(click, doubled);
	}

	@Inject(method = "method_25403", at = @At("HEAD"), cancellable = true)
	private void menumolder$onMouseDragged(class_11909 click, double offsetX, double offsetY, CallbackInfoReturnable<Boolean> cir) {
		// Drag and release only reach the editor for screens; other parent elements are passed
		// through unchanged.
		if (this instanceof class_437 screen && EditorInputHandler.handleMouseDragged(screen, click)) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "method_25406", at = @At("HEAD"), cancellable = true)
	private void menumolder$onMouseReleased(class_11909 click, CallbackInfoReturnable<Boolean> cir) {
		if (this instanceof class_437 screen && EditorInputHandler.handleMouseReleased(screen, click)) {
			cir.setReturnValue(true);
		}
	}

	/**
	 * Mirrors the click redirect so children never see a release while the editor is active.
	 */
	@Redirect(
			method = "method_25406",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/class_364;method_25406(Lnet/minecraft/class_11909;)Z"
			)
	)
	private boolean menumolder$blockChildMouseReleased(class_364 element, class_11909 click) {
		if (this instanceof class_437 screen && MenuMolderScreens.supportsLayoutEditing(screen) && MenuMolderClient.isEditorActive()) {
			return true;
		}
		return element.method_25406(click);
	}

}
