/*
 * Gives the editor first claim on mouse events in each ContainerEventHandler and keeps child
 * widgets from receiving clicks and releases while it is active. Head injections hand clicks,
 * drags and releases to EditorInputHandler and return true when it consumes them. Redirects on the
 * child calls inside mouseClicked and mouseReleased skip the child and report true on a screen
 * that supports layout editing while the editor is active. In every other case the event reaches
 * the child as usual.
 */
package com.galraria.menumolder.mixin;

import com.galraria.menumolder.client.EditorInputHandler;
import com.galraria.menumolder.client.MenuMolderClient;
import com.galraria.menumolder.client.MenuMolderScreens;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ContainerEventHandler.class)
public interface ParentElementMixin {
	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
	private void menumolder$onMouseClicked(MouseButtonEvent click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
		// Unlike the drag and release hooks, this passes any container, not only a Screen, so
		// nested containers also reach the handler.
		if (EditorInputHandler.handleMouseClicked((ContainerEventHandler) (Object) this, click, doubled)) {
			cir.setReturnValue(true);
		}
	}

	@Redirect(
			method = "mouseClicked",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/gui/components/events/GuiEventListener;mouseClicked(Lnet/minecraft/client/input/MouseButtonEvent;Z)Z"
			)
	)
	private boolean menumolder$blockChildMouseClicked(GuiEventListener element, MouseButtonEvent click, boolean doubled) {
		// Even when the head hook above declined the click, this still blocks the child, so a
		// click on a supported screen with the editor active never reaches a widget. On other
		// screens or containers the original call runs.
		if (this instanceof Screen screen && MenuMolderScreens.supportsLayoutEditing(screen) && MenuMolderClient.isEditorActive()) {
			// Editor owns mouse input while active; don't deliver clicks to widgets underneath.
			return true;
		}
		return element.mouseClicked(click, doubled);
	}

	@Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
	private void menumolder$onMouseDragged(MouseButtonEvent click, double offsetX, double offsetY, CallbackInfoReturnable<Boolean> cir) {
		if (this instanceof Screen screen && EditorInputHandler.handleMouseDragged(screen, click)) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
	private void menumolder$onMouseReleased(MouseButtonEvent click, CallbackInfoReturnable<Boolean> cir) {
		if (this instanceof Screen screen && EditorInputHandler.handleMouseReleased(screen, click)) {
			cir.setReturnValue(true);
		}
	}

	@Redirect(
			method = "mouseReleased",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/gui/components/events/GuiEventListener;mouseReleased(Lnet/minecraft/client/input/MouseButtonEvent;)Z"
			)
	)
	private boolean menumolder$blockChildMouseReleased(GuiEventListener element, MouseButtonEvent click) {
		if (this instanceof Screen screen && MenuMolderScreens.supportsLayoutEditing(screen) && MenuMolderClient.isEditorActive()) {
			return true;
		}
		return element.mouseReleased(click);
	}

}
