package com.galraria.menumolder.mixin;

import com.galraria.menumolder.client.MenuMolderClient;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Skips the screen background blur while Menu Molder asks for it to be suppressed.
@Mixin(class_437.class)
public abstract class ScreenBlurMixin {
	/**
	 * Cancelling at head skips the whole blur pass for the current screen while the flag is set;
	 * nothing here resets the flag.
	 */
	@Inject(method = "method_57734", at = @At("HEAD"), cancellable = true)
	private void menumolder$skipBlurUnderOverlay(class_332 context, CallbackInfo ci) {
		if (MenuMolderClient.suppressScreenBlur) {
			ci.cancel();
		}
	}
}
