package com.galraria.menumolder.mixin;

import com.galraria.menumolder.client.MenuMolderClient;
import com.galraria.menumolder.client.MenuMolderScreens;
import com.galraria.menumolder.client.color.ButtonColorScreen;
import com.galraria.menumolder.client.picker.WidgetPickerScreen;

import net.minecraft.class_11908;
import net.minecraft.class_304;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardMixin {
	@Shadow
	@Final
	private class_310 field_1678;

	@Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
	private void menumolder$onEditorKeys(long window, int action, class_11908 input, CallbackInfo ci) {
		// Escape is recognised either by key code 256 or by the input's own escape check, so both
		// routes are caught.
		boolean isEsc = input.comp_4795() == 256 || input.method_74231();
		// While escape is being swallowed, every escape event is eaten; the flag is cleared only
		// on release (action 0), so a held key's repeats are also swallowed.
		if (isEsc && MenuMolderClient.shouldSwallowEscape()) {
			if (action == 0) { // Release
				MenuMolderClient.clearSwallowEscape();
			}
			ci.cancel();
			return;
		}
		// Escape on the widget picker closes it through its own dismiss path instead of the
		// default screen close.
		if (action == 1 && isEsc && field_1678.field_1755 instanceof WidgetPickerScreen picker) {
			picker.dismiss();
			ci.cancel();
			return;
		}
		// Only presses (action 1) toggle modes below; releases and repeats fall through to vanilla
		// handling.
		if (action != 1) {
			return;
		}

		class_437 screen = field_1678.field_1755;

		// Don't let editor keybinds intercept on the color or widget picker screens
		if (screen instanceof ButtonColorScreen || screen instanceof WidgetPickerScreen) {
			return;
		}

		// Delete mode takes priority
		class_304 deleteKey = MenuMolderClient.getToggleDeleteModeKey();
		// Delete, resize, move and color keys are checked in that order, so if two bindings share
		// a key only the first one listed fires. A matched key returns even on unsupported
		// screens, so a later binding never runs.
		if (deleteKey != null && deleteKey.method_1417(input)) {
			if (screen != null && MenuMolderScreens.supportsLayoutEditing(screen)) {
				MenuMolderClient.toggleDeleteMode(field_1678);
			}
			return;
		}

		// Resize mode takes priority over move mode
		class_304 resizeKey = MenuMolderClient.getToggleResizeModeKey();
		if (resizeKey != null && resizeKey.method_1417(input)) {
			if (screen != null && MenuMolderScreens.supportsLayoutEditing(screen)) {
				MenuMolderClient.toggleResizeMode(field_1678);
			}
			return;
		}

		class_304 moveKey = MenuMolderClient.getToggleEditModeKey();
		if (moveKey != null && moveKey.method_1417(input)) {
			if (screen != null && MenuMolderScreens.supportsLayoutEditing(screen)) {
				MenuMolderClient.toggleEditMode(field_1678);
			}
			return;
		}

		class_304 colorKey = MenuMolderClient.getPickButtonColorKey();
		if (colorKey != null && colorKey.method_1417(input)) {
			if (screen != null && MenuMolderScreens.supportsLayoutEditing(screen)) {
				MenuMolderClient.toggleColorPickMode(field_1678);
			}
			return;
		}
	}
}
