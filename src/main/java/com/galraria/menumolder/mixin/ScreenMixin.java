/*
 * Extends every Screen with the editor's behaviour: after init, resize and repositioning it
 * re-runs the overlay update, which adds stored placed buttons, adds the reset button while an
 * editor mode is on, then applies saved layouts and deletions. Closing a screen saves all stores
 * and switches editors off; opening one saves again and switches them off unless the screen
 * supports editing. Key presses on supported screens are matched against the mode hotkeys, and
 * each frame with an editor active draws a dimming layer, widget outlines, the delete-hold
 * countdown and a mode caption. Editor state lives in static fields of MenuMolderClient shared
 * across screens.
 */
package com.galraria.menumolder.mixin;

import com.galraria.menumolder.client.EditorInputHandler;
import com.galraria.menumolder.client.EditorWidgetHelper;
import com.galraria.menumolder.client.MenuMolderClient;
import com.galraria.menumolder.client.MenuMolderScreenExtensions;
import com.galraria.menumolder.client.MenuMolderScreens;
import com.galraria.menumolder.client.MenuMolderTexts;
import com.galraria.menumolder.client.WidgetOutlineRenderer;
import com.galraria.menumolder.client.gui.PlacedButtonWidget;
import com.galraria.menumolder.client.gui.ResetGuiButtonWidget;
import com.galraria.menumolder.client.layout.MenuLayoutStorage;
import com.galraria.menumolder.client.layout.PlacedButtonStorage;
import com.galraria.menumolder.client.layout.WidgetDeletionStorage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Screen.class)
public abstract class ScreenMixin implements MenuMolderScreenExtensions {

	@Shadow public abstract List<? extends GuiEventListener> children();
	@Shadow protected abstract <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T child);
	@Shadow protected abstract void removeWidget(GuiEventListener child);
		@Shadow protected abstract void rebuildWidgets();
	@Shadow public int width;
	@Shadow public int height;
	@Shadow protected Minecraft minecraft;

	@Unique
	private ResetGuiButtonWidget menumolder$resetButton;

	/**
	 * Order matters: selection and the pending delete hold are cleared before stored data goes
	 * away, the three stores are cleared, then everything is saved and widgets rebuilt, which re-runs
	 * the overlay update (the init hook does not run for screens whose init() skips super.init()).
	 */
	@Unique
	private void menumolder$onResetPressed() {
		Screen screen = (Screen) (Object) this;
		MenuMolderClient.selectedWidget = null;
		MenuMolderClient.clearDeleteHold();
		WidgetDeletionStorage.clearScreen(screen);
		MenuLayoutStorage.resetScreen(screen);
		PlacedButtonStorage.clearScreen(screen);
		MenuMolderClient.saveAll();
		this.rebuildWidgets();
		this.menumolder$updateEditModeOverlay();
	}

	@Override
	public void menumolder$updateEditModeOverlay() {
		Screen screen = (Screen) (Object) this;

		if (!MenuMolderScreens.supportsLayoutEditing(screen)) {
			return;
		}

		// Removing earlier reset buttons first keeps repeated calls from init, resize and
		// repositioning from stacking copies.
		this.menumolder$purgeResetButtons();

		// Placed buttons are added once per build of the widgets, before saved layouts and deletions
		// are applied to them.
		if (this.children().stream().noneMatch(PlacedButtonWidget.class::isInstance)) {
			PlacedButtonStorage.getForScreen(screen).forEach(entry -> this.addRenderableWidget(PlacedButtonStorage.createWidget(screen, entry)));
		}

		// Without an active editor, or when the reset button itself was deleted, no reset button
		// is added, yet layouts and deletions are still applied.
		if (!MenuMolderClient.isEditorActive() || WidgetDeletionStorage.isResetButtonDeleted(screen)) {
			this.menumolder$resetButton = null;
			MenuLayoutStorage.applyToScreen(screen);
			WidgetDeletionStorage.applyToScreen(screen);
			return;
		}

		// The button is added before layouts are applied, so a position saved under its fixed key
		// overrides the top-right default.
		this.menumolder$resetButton = new ResetGuiButtonWidget(0, 0, this::menumolder$onResetPressed);
		this.menumolder$resetButton.alignTopRight(this.width);
		this.addRenderableWidget(this.menumolder$resetButton);

		MenuLayoutStorage.applyToScreen(screen);
		WidgetDeletionStorage.applyToScreen(screen);
	}

	@Unique
	private void menumolder$purgeResetButtons() {
		// Collected first so children() is not being iterated while removeWidget changes it.
		List<GuiEventListener> toRemove = new ArrayList<>();
		for (GuiEventListener child : this.children()) {
			if (child instanceof ResetGuiButtonWidget) {
				toRemove.add(child);
			}
		}

		for (GuiEventListener child : toRemove) {
			this.removeWidget(child);
		}

		this.menumolder$resetButton = null;
	}

	@Inject(method = "removed", at = @At("HEAD"))
	private void menumolder$onScreenRemoved(CallbackInfo ci) {
		// Leaving a screen flushes pending edits, and closing it also ends any editor mode.
		MenuMolderClient.saveAll();
		if (MenuMolderClient.isEditorActive()) {
			MenuMolderClient.deactivateAllEditors();
		}
	}

	@Inject(method = "added", at = @At("HEAD"))
	private void menumolder$onScreenDisplayed(CallbackInfo ci) {
		// Editors are switched off here only when the newly shown screen does not support editing.
		MenuMolderClient.saveAll();
		if (!MenuMolderScreens.supportsLayoutEditing((Screen) (Object) this)) {
			MenuMolderClient.deactivateAllEditors();
		}
	}

	@Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
	private void menumolder$onKeyPressed(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
		Screen screen = (Screen) (Object) this;

		// Unsupported screens fall straight through to the screen's own key handling.
		if (!MenuMolderScreens.supportsLayoutEditing(screen)) {
			return;
		}

		// Escape is consumed while an editor is active, so it leaves the editor instead of
		// reaching the screen's own Escape handling.
		if (MenuMolderClient.isEditorActive() && event.key() == GLFW.GLFW_KEY_ESCAPE) {
			MenuMolderClient.deactivateAllEditors();
			cir.setReturnValue(true);
			return;
		}

		// Check toggle delete mode hotkey
		KeyMapping toggleDeleteKey = MenuMolderClient.getToggleDeleteModeKey();
		// Hotkeys are tried in a fixed order and the first match wins; unbound null mappings are
		// skipped, a match returns true so the screen does not handle the key, and they work with
		// no editor active so a mode can be switched on.
		if (toggleDeleteKey != null && toggleDeleteKey.matches(event)) {
			MenuMolderClient.toggleDeleteMode(this.minecraft);
			cir.setReturnValue(true);
			return;
		}

		// Check toggle edit mode hotkey
		KeyMapping toggleEditKey = MenuMolderClient.getToggleEditModeKey();
		if (toggleEditKey != null && toggleEditKey.matches(event)) {
			MenuMolderClient.toggleEditMode(this.minecraft);
			cir.setReturnValue(true);
			return;
		}

		// Check toggle resize mode hotkey
		KeyMapping toggleResizeKey = MenuMolderClient.getToggleResizeModeKey();
		if (toggleResizeKey != null && toggleResizeKey.matches(event)) {
			MenuMolderClient.toggleResizeMode(this.minecraft);
			cir.setReturnValue(true);
			return;
		}

		// Check toggle color mode hotkey
		KeyMapping toggleColorKey = MenuMolderClient.getPickButtonColorKey();
		if (toggleColorKey != null && toggleColorKey.matches(event)) {
			MenuMolderClient.toggleColorPickMode(this.minecraft);
			cir.setReturnValue(true);
			return;
		}
	}

	@Inject(method = "init()V", at = @At("TAIL"))
	private void menumolder$applySavedLayouts(CallbackInfo ci) {
		if (MenuMolderScreens.supportsLayoutEditing((Screen) (Object) this)) {
			this.menumolder$updateEditModeOverlay();
		}
	}

	@Inject(method = "init(II)V", at = @At("TAIL"))
	private void menumolder$applySavedLayoutsResized(int width, int height, CallbackInfo ci) {
		// Running the update from several hooks is harmless, since it purges its reset button
		// first and adds placed buttons only when none are present.
		if (MenuMolderScreens.supportsLayoutEditing((Screen) (Object) this)) {
			this.menumolder$updateEditModeOverlay();
		}
	}

	@Inject(method = "repositionElements", at = @At("TAIL"))
	private void menumolder$applySavedLayoutsOnRefresh(CallbackInfo ci) {
		if (MenuMolderScreens.supportsLayoutEditing((Screen) (Object) this)) {
			this.menumolder$updateEditModeOverlay();
		}
	}

	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void menumolder$onExtractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
		Screen screen = (Screen) (Object) this;

		// Skips drawing when this screen is not the one shown, such as when it is rendered behind
		// another; with no client reference the check is bypassed.
		if (this.minecraft != null && this.minecraft.gui.screen() != screen) {
			return;
		}

		if (!MenuMolderScreens.supportsLayoutEditing(screen) || !MenuMolderClient.isEditorActive()) {
			return;
		}

		// The delete hold advances from the render pass, so it only progresses while this screen
		// is shown with an editor active.
		EditorInputHandler.tickDeleteHold(screen);

		// Dark overlay while an editor mode is active
		context.fill(0, 0, this.width, this.height, 0x55000000);

		EditorWidgetHelper.forEachWidget(this.children(), widget -> {
			// Hidden widgets, deleted ones included, get no outline.
			if (!widget.visible) {
				return;
			}
			// Outline priority is resize, then delete, then color pick, with move as the fallback;
			// the caption below checks move first.
			if (MenuMolderClient.isResizeModeActive) {
				WidgetOutlineRenderer.drawResizeOutline(context, widget);
			} else if (MenuMolderClient.isDeleteModeActive) {
				WidgetOutlineRenderer.drawDeleteOutline(context, widget);
			} else if (MenuMolderClient.isColorPickModeActive) {
				WidgetOutlineRenderer.drawColorOutline(context, widget);
			} else {
				WidgetOutlineRenderer.drawMoveOutline(context, widget);
			}
		});

		if (MenuMolderClient.isDeleteModeActive && MenuMolderClient.deleteHoldWidget != null) {
			menumolder$drawDeleteHold(context, MenuMolderClient.deleteHoldWidget);
		}

		menumolder$drawModeHud(context);
	}



	@Unique
	private void menumolder$drawDeleteHold(GuiGraphicsExtractor context, AbstractWidget widget) {
		float progress = MenuMolderClient.getDeleteHoldProgress();
		// Tint alpha grows from 40 with no progress to 180 at full and is capped at 180; progress
		// 0.5 gives round(40 + 70) = 110.
		int alpha = Math.min(180, Math.round(40 + progress * 140));
		// The alpha goes into the top byte above a fixed RGB value, forming an ARGB color.
		int tint = (alpha << 24) | 0xE03D3D;
		context.fill(widget.getX(), widget.getY(), widget.getX() + widget.getWidth(), widget.getY() + widget.getHeight(), tint);

		int seconds = MenuMolderClient.getDeleteHoldSecondsRemaining();
		// Shows the remaining whole seconds, or "!" once none remain.
		String label = seconds > 0 ? String.valueOf(seconds) : "!";
		int textX = widget.getX() + widget.getWidth() / 2;
		// Centered on the widget horizontally and shifted up 4 pixels from its vertical middle.
		int textY = widget.getY() + widget.getHeight() / 2 - 4;
		context.centeredText(this.minecraft.font, Component.literal(label), textX, textY, 0xFFFFFFFF);
	}

	@Unique
	private void menumolder$drawModeHud(GuiGraphicsExtractor context) {
		Component mode;
		// Only one caption is shown; with no mode flag set nothing is drawn.
		if (MenuMolderClient.isEditModeActive) {
			mode = MenuMolderTexts.hudMove();
		} else if (MenuMolderClient.isResizeModeActive) {
			mode = MenuMolderTexts.hudResize();
		} else if (MenuMolderClient.isDeleteModeActive) {
			mode = MenuMolderTexts.hudDelete();
		} else if (MenuMolderClient.isColorPickModeActive) {
			mode = MenuMolderTexts.hudColor();
		} else {
			return;
		}

		int x = this.width / 2;
		context.centeredText(this.minecraft.font, mode, x, 8, 0xFFFFFFFF);
		context.centeredText(this.minecraft.font, MenuMolderTexts.hudHints(), x, 20, 0xFFCCAAFF);
	}
}
