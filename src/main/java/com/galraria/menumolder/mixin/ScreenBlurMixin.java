/*
 * Reads the static MenuMolderClient.suppressScreenBlur field at the head of every
 * extractBlurredBackground call and cancels the call while it is true. A change to the flag takes
 * effect on the next call.
 */
package com.galraria.menumolder.mixin;

import com.galraria.menumolder.client.MenuMolderClient;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Skips the screen background blur while Menu Molder asks for it to be suppressed.
@Mixin(Screen.class)
public abstract class ScreenBlurMixin {
	@Inject(method = "extractBlurredBackground", at = @At("HEAD"), cancellable = true)
	private void menumolder$skipBlurUnderOverlay(GuiGraphicsExtractor context, CallbackInfo ci) {
		if (MenuMolderClient.suppressScreenBlur) {
			ci.cancel();
		}
	}
}
