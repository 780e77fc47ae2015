/*
 * Intercepts each key event at the head of KeyboardHandler.keyPress so editor key bindings act
 * before the game sees them. Escape is checked first: a pending swallow request eats it, and on a
 * WidgetPickerScreen a press dismisses the picker. Only presses go further, and nothing more
 * happens on the color or widget picker screens. Otherwise the delete, resize, move and color-pick
 * bindings are tried in that order. A matching binding toggles its mode and cancels the event only
 * when the current screen supports layout editing.
 */
package com.galraria.menumolder.mixin;

import com.galraria.menumolder.client.MenuMolderClient;
import com.galraria.menumolder.client.MenuMolderScreens;
import com.galraria.menumolder.client.color.ButtonColorScreen;
import com.galraria.menumolder.client.picker.WidgetPickerScreen;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public class KeyboardMixin {
	@Shadow
	@Final
	private Minecraft minecraft;

	@Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
	private void menumolder$onEditorKeys(long window, int action, KeyEvent input, CallbackInfo ci) {
		boolean isEsc = input.isEscape();
		// The flag is cleared only on release, so the press, any repeats and the release of one
		// Escape stroke are all cancelled. A press alone leaves the flag set.
		if (isEsc && MenuMolderClient.shouldSwallowEscape()) {
			if (action == GLFW.GLFW_RELEASE) {
				MenuMolderClient.clearSwallowEscape();
			}
			ci.cancel();
			return;
		}
		if (action == GLFW.GLFW_PRESS && isEsc && minecraft.gui.screen() instanceof WidgetPickerScreen picker) {
			picker.dismiss();
			ci.cancel();
			return;
		}
		if (action != GLFW.GLFW_PRESS) {
			return;
		}

		Screen screen = minecraft.gui.screen();

		// Don't let editor keybinds intercept on the color or widget picker screens
		if (screen instanceof ButtonColorScreen || screen instanceof WidgetPickerScreen) {
			return;
		}

		// Delete mode takes priority
		KeyMapping deleteKey = MenuMolderClient.getToggleDeleteModeKey();
		// Each branch returns once its binding matches, even when the screen is null or
		// unsupported. A key bound to two modes therefore only ever reaches the earlier one, and
		// on an unsupported screen the event passes on uncancelled.
		if (deleteKey != null && deleteKey.matches(input)) {
			if (screen != null && MenuMolderScreens.supportsLayoutEditing(screen)) {
				MenuMolderClient.toggleDeleteMode(minecraft);
				ci.cancel();
			}
			return;
		}

		// Resize mode takes priority over move mode
		KeyMapping resizeKey = MenuMolderClient.getToggleResizeModeKey();
		if (resizeKey != null && resizeKey.matches(input)) {
			if (screen != null && MenuMolderScreens.supportsLayoutEditing(screen)) {
				MenuMolderClient.toggleResizeMode(minecraft);
				ci.cancel();
			}
			return;
		}

		KeyMapping moveKey = MenuMolderClient.getToggleEditModeKey();
		if (moveKey != null && moveKey.matches(input)) {
			if (screen != null && MenuMolderScreens.supportsLayoutEditing(screen)) {
				MenuMolderClient.toggleEditMode(minecraft);
				ci.cancel();
			}
			return;
		}

		KeyMapping colorKey = MenuMolderClient.getPickButtonColorKey();
		if (colorKey != null && colorKey.matches(input)) {
			if (screen != null && MenuMolderScreens.supportsLayoutEditing(screen)) {
				MenuMolderClient.toggleColorPickMode(minecraft);
				ci.cancel();
			}
			return;
		}
	}
}
