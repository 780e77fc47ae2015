/*
 * Routes left-mouse press, drag and release events on editable screens into whichever editor mode
 * is on, keeping the gesture state in MenuMolderClient's static fields. A press records what was
 * hit (the widget to move, the resize handle grabbed, or the widget held for deletion), or opens
 * the colour screen. Drags act on that recorded state and write each new layout to storage. The
 * release saves and clears it, and it saves only if the gesture actually moved or resized
 * something. tickDeleteHold is polled separately and removes the held widget once the hold has
 * lasted long enough.
 */
package com.galraria.menumolder.client;

import com.galraria.menumolder.client.color.ButtonColorScreen;
import com.galraria.menumolder.client.color.ButtonTarget;
import com.galraria.menumolder.client.gui.PlacedButtonWidget;
import com.galraria.menumolder.client.gui.ResetGuiButtonWidget;
import com.galraria.menumolder.client.layout.MenuLayoutStorage;
import com.galraria.menumolder.client.layout.PlacedButtonStorage;
import com.galraria.menumolder.client.layout.WidgetDeletionStorage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * Handles mouse input for all active editor modes (move, resize, pick color, hold-delete).
 */
public final class EditorInputHandler {
	private EditorInputHandler() {
	}

	/**
	 * Returns true to consume the click. Excluded screens, and any screen while no editor mode is
	 * on, get false so normal handling runs. Once an editor is on, every click is consumed, so
	 * widgets underneath are never pressed. The doubled flag is not read.
	 */
	public static boolean handleMouseClicked(ContainerEventHandler parent, MouseButtonEvent event, boolean doubled) {
		if (!(parent instanceof Screen screen) || !MenuMolderScreens.supportsLayoutEditing(screen) || !MenuMolderClient.isEditorActive()) {
			return false;
		}
		// Non-left buttons are swallowed without effect, which keeps them from reaching widgets
		// while editing.
		if (event.button() != 0) {
			return true;
		}

		double mouseX = event.x();
		double mouseY = event.y();

		// Modes are checked in a fixed order, but toggling a mode on clears the other flags, so
		// normally only one branch applies.
		if (MenuMolderClient.isColorPickModeActive) {
			AbstractWidget widget = EditorWidgetHelper.findWidgetAt(parent.children(), mouseX, mouseY);
			// The reset-all button is left out of colour picking. Pick mode is switched off before
			// the colour screen opens, so it is already off when that screen closes.
			if (widget instanceof AbstractButton button && !(widget instanceof ResetGuiButtonWidget)) {
				ButtonTarget target = ButtonTarget.from(screen, button);
				MenuMolderClient.isColorPickModeActive = false;
				Minecraft.getInstance().gui.setScreen(new ButtonColorScreen(screen, target));
			}
			return true;
		}

		if (MenuMolderClient.isResizeModeActive) {
			AbstractWidget widget = EditorWidgetHelper.findWidgetAt(parent.children(), mouseX, mouseY);
			if (widget != null) {
				WidgetResizeHelper.Handle handle = WidgetResizeHelper.detectHandle(widget, mouseX, mouseY);
				// A press inside a widget but away from its handles starts no resize.
				// resizedThisGesture is reset so that a click without a drag causes no save on
				// release.
				if (handle != WidgetResizeHelper.Handle.NONE) {
					MenuMolderClient.resizeWidget = widget;
					MenuMolderClient.resizeHandle = handle;
					MenuMolderClient.resizedThisGesture = false;
				}
			}
			return true;
		}

		if (MenuMolderClient.isEditModeActive) {
			AbstractWidget widget = EditorWidgetHelper.findWidgetAt(parent.children(), mouseX, mouseY);
			if (widget != null) {
				MenuMolderClient.selectedWidget = widget;
				// The cursor's offset inside the widget is kept so that dragging does not snap the
				// widget's corner to the cursor. A widget at x=100 clicked at x=112 gets offset
				// 12, and a later drag to x=150 places it at 138.
				MenuMolderClient.dragOffsetX = (int) mouseX - widget.getX();
				MenuMolderClient.dragOffsetY = (int) mouseY - widget.getY();
				MenuMolderClient.draggedThisGesture = false;
			}
			return true;
		}

		if (MenuMolderClient.isDeleteModeActive) {
			AbstractWidget widget = EditorWidgetHelper.findWidgetAt(parent.children(), mouseX, mouseY);
			if (widget != null) {
				// The hold timer starts here; tickDeleteHold deletes once DELETE_HOLD_MS has
				// passed with this same widget still held.
				MenuMolderClient.deleteHoldWidget = widget;
				MenuMolderClient.deleteHoldStartMs = System.currentTimeMillis();
			}
			return true;
		}

		return true;
	}

	/**
	 * Resize is checked before move. Both record every intermediate position in layout storage,
	 * and also in placed-button storage for placed buttons, but leave the full save to the
	 * release.
	 */
	public static boolean handleMouseDragged(Screen screen, MouseButtonEvent event) {
		if (MenuMolderClient.isResizeModeActive
			&& MenuMolderClient.resizeWidget != null
			&& MenuMolderClient.resizeHandle != WidgetResizeHelper.Handle.NONE) {
			MenuMolderClient.resizedThisGesture = true;
			WidgetResizeHelper.applyResize(
				MenuMolderClient.resizeHandle,
				MenuMolderClient.resizeWidget,
				(int) event.x(),
				(int) event.y()
			);
			MenuLayoutStorage.rememberWidgetLayout(screen, MenuMolderClient.resizeWidget);
			if (MenuMolderClient.resizeWidget instanceof PlacedButtonWidget placed) {
				PlacedButtonStorage.updateFromWidget(screen, placed);
			}
			return true;
		}

		if (MenuMolderClient.isEditModeActive && MenuMolderClient.selectedWidget != null) {
			MenuMolderClient.draggedThisGesture = true;
			MenuMolderClient.selectedWidget.setX((int) event.x() - MenuMolderClient.dragOffsetX);
			MenuMolderClient.selectedWidget.setY((int) event.y() - MenuMolderClient.dragOffsetY);
			MenuLayoutStorage.rememberWidgetLayout(screen, MenuMolderClient.selectedWidget);
			if (MenuMolderClient.selectedWidget instanceof PlacedButtonWidget placed) {
				PlacedButtonStorage.updateFromWidget(screen, placed);
			}
			return true;
		}

		if (MenuMolderClient.isDeleteModeActive && MenuMolderClient.deleteHoldWidget != null) {
			AbstractWidget under = EditorWidgetHelper.findWidgetAt(screen.children(), event.x(), event.y());
			// Dragging off the held widget, or onto another one, cancels the hold, so a deletion
			// needs the cursor to stay on the same widget the whole time.
			if (under != MenuMolderClient.deleteHoldWidget) {
				MenuMolderClient.clearDeleteHold();
			}
			return true;
		}

		// With an editor on but no gesture in progress, drags are still consumed.
		return MenuMolderClient.isEditorActive();
	}

	public static boolean handleMouseReleased(Screen screen, MouseButtonEvent event) {
		// Order matters here: delete and colour modes only end their gestures, resize saves if it
		// changed anything, and whatever remains is handled as move mode.
		if (!MenuMolderClient.isEditorActive() || event.button() != 0) {
			return false;
		}

		if (MenuMolderClient.isDeleteModeActive) {
			MenuMolderClient.clearDeleteHold();
			return true;
		}

		if (MenuMolderClient.isColorPickModeActive) {
			return true;
		}

		if (MenuMolderClient.isResizeModeActive) {
			if (MenuMolderClient.resizeWidget != null && MenuMolderClient.resizedThisGesture) {
				MenuMolderClient.saveAll();
			}
			MenuMolderClient.clearResizeState();
			return true;
		}

		// In move mode, an undragged click on the reset button counts as pressing it, because
		// clicks are consumed before reaching the widget. A dragged reset button is just moved.
		if (MenuMolderClient.selectedWidget instanceof ResetGuiButtonWidget resetButton
			&& !MenuMolderClient.draggedThisGesture) {
			resetButton.triggerReset();
			MenuMolderClient.clearMoveState();
			MenuMolderClient.saveAll();
			return true;
		}

		// A press that never dragged leaves nothing to save.
		if (MenuMolderClient.selectedWidget != null && MenuMolderClient.draggedThisGesture) {
			MenuMolderClient.saveAll();
		}
		MenuMolderClient.clearMoveState();
		return true;
	}

	/**
	 * Deletes the held widget once the hold-delete time has elapsed.
	 */
	public static void tickDeleteHold(Screen screen) {
		// Called repeatedly; it does nothing until getDeleteHoldProgress reaches 1.0, that is 3000
		// ms after the press.
		if (!MenuMolderClient.isDeleteModeActive || MenuMolderClient.deleteHoldWidget == null) {
			return;
		}
		if (MenuMolderClient.getDeleteHoldProgress() < 1.0f) {
			return;
		}

		AbstractWidget widget = MenuMolderClient.deleteHoldWidget;
		// This is captured before the widget is removed and the hold cleared, because the screen's
		// overlay is refreshed only when the deleted widget was the reset button.
		boolean wasResetButton = widget instanceof ResetGuiButtonWidget;
		// Placed buttons are removed from their own storage; any other widget is recorded as
		// deleted in WidgetDeletionStorage.
		if (widget instanceof PlacedButtonWidget placed) {
			PlacedButtonStorage.remove(screen, placed);
		} else {
			WidgetDeletionStorage.deleteWidget(screen, widget);
		}
		MenuMolderClient.clearDeleteHold();
		MenuMolderClient.saveAll();
		if (wasResetButton && screen instanceof MenuMolderScreenExtensions extensions) {
			extensions.menumolder$updateEditModeOverlay();
		}
	}
}
