/*
 * Holds the client-wide editor state as static fields: which of the four modes is on, plus the
 * move, resize and hold-delete gestures that EditorInputHandler fills and reads. On client start
 * it loads the four storages, registers a save on shutdown, and binds F6 to F9 to mode toggles
 * that are read each client tick. Turning a mode on through its toggle turns the other modes off
 * and clears their gesture state. Turning move, resize or delete off saves all storages. After
 * each mode change, an open screen that implements MenuMolderScreenExtensions is told to refresh
 * its overlay.
 */
package com.galraria.menumolder.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.galraria.menumolder.client.color.ButtonColorStorage;
import com.galraria.menumolder.client.layout.MenuLayoutStorage;
import com.galraria.menumolder.client.layout.PlacedButtonStorage;
import com.galraria.menumolder.client.layout.WidgetDeletionStorage;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class MenuMolderClient implements ClientModInitializer {

	/**
	 * How long a widget must be held in delete mode before it is removed; also the divisor used by
	 * getDeleteHoldProgress.
	 */
	public static final long DELETE_HOLD_MS = 3000L;

	public static boolean isEditModeActive = false;
	public static boolean isResizeModeActive = false;
	public static boolean isDeleteModeActive = false;
	public static boolean isColorPickModeActive = false;

	/**
	 * Move gesture state: the widget being dragged and the cursor offset within it, set on press
	 * and cleared on release.
	 */
	public static AbstractWidget selectedWidget = null;
	public static int dragOffsetX = 0;
	public static int dragOffsetY = 0;
	public static boolean draggedThisGesture = false;

	public static AbstractWidget resizeWidget = null;
	public static WidgetResizeHelper.Handle resizeHandle = WidgetResizeHelper.Handle.NONE;
	public static boolean resizedThisGesture = false;

	/**
	 * A start time of zero means no hold is in progress; both progress getters check for it.
	 */
	public static AbstractWidget deleteHoldWidget = null;
	public static long deleteHoldStartMs = 0L;

	/**
	 * Raised while the blur must be left out: by the widget picker while it draws its backdrop, and
	 * for some ticks after it is dismissed.
	 */
	public static boolean suppressScreenBlur = false;
	/**
	 * Countdown set by suppressBlurForTicks and decremented once per client tick.
	 */
	private static int blurSuppressTicks = 0;
	private static boolean swallowEscape = false;

	private static KeyMapping toggleEditModeKey;
	private static KeyMapping toggleResizeModeKey;
	private static KeyMapping toggleDeleteModeKey;
	private static KeyMapping pickButtonColorKey;

	@Override
	public void onInitializeClient() {
		MenuLayoutStorage.load();
		WidgetDeletionStorage.load();
		ButtonColorStorage.load();
		PlacedButtonStorage.load();

		// Saves on shutdown so that edits made while a mode is still on are written.
		ClientLifecycleEvents.CLIENT_STOPPING.register(client -> saveAll());

		KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("menumolder", "ui"));
		toggleDeleteModeKey = KeyMappingHelper.registerKeyMapping(
			new KeyMapping("key.menumolder.delete", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_F6, category)
		);
		toggleResizeModeKey = KeyMappingHelper.registerKeyMapping(
			new KeyMapping("key.menumolder.resize", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_F7, category)
		);
		toggleEditModeKey = KeyMappingHelper.registerKeyMapping(
			new KeyMapping("key.menumolder.toggle", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_F8, category)
		);
		pickButtonColorKey = KeyMappingHelper.registerKeyMapping(
			new KeyMapping("key.menumolder.pick_color", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_F9, category)
		);

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (blurSuppressTicks > 0) {
				// The flag drops on the tick the countdown reaches zero. After
				// suppressBlurForTicks(3), it stays raised through two tick ends and is cleared on
				// the third.
				suppressScreenBlur = --blurSuppressTicks > 0;
			}
			// Each loop drains every queued press, so two presses of one key in a single tick
			// toggle twice and cancel out. Activating a mode deactivates the rest, so when several
			// keys fire in one tick, the one later in this order wins.
			while (toggleDeleteModeKey.consumeClick()) {
				toggleDeleteMode(client);
			}
			while (toggleResizeModeKey.consumeClick()) {
				toggleResizeMode(client);
			}
			while (toggleEditModeKey.consumeClick()) {
				toggleEditMode(client);
			}
			while (pickButtonColorKey.consumeClick()) {
				toggleColorPickMode(client);
			}
		});
	}

	public static KeyMapping getToggleEditModeKey() {
		return toggleEditModeKey;
	}

	public static KeyMapping getToggleResizeModeKey() {
		return toggleResizeModeKey;
	}

	public static KeyMapping getToggleDeleteModeKey() {
		return toggleDeleteModeKey;
	}

	public static KeyMapping getPickButtonColorKey() {
		return pickButtonColorKey;
	}

	/**
	 * Raises the flag at once instead of waiting for the next tick.
	 */
	public static void suppressBlurForTicks(int ticks) {
		blurSuppressTicks = ticks;
		suppressScreenBlur = true;
	}

	/**
	 * Escape events are eaten from now until the key is released.
	 */
	public static void swallowNextEscape() {
		swallowEscape = true;
	}

	public static boolean shouldSwallowEscape() {
		return swallowEscape;
	}

	public static void clearSwallowEscape() {
		swallowEscape = false;
	}

	/**
	 * Called when a changing gesture is released, when a mode is switched off, after a hold-delete
	 * and on shutdown.
	 */
	public static void saveAll() {
		MenuLayoutStorage.persist();
		WidgetDeletionStorage.persist();
		ButtonColorStorage.save();
		PlacedButtonStorage.persistIfDirty();
	}

	/**
	 * Switching move mode off drops any in-progress drag and saves; switching it on only clears
	 * the other modes.
	 */
	public static void toggleEditMode(Minecraft client) {
		isEditModeActive = !isEditModeActive;
		if (isEditModeActive) {
			deactivateOtherEditors(EditorMode.MOVE);
		} else {
			clearMoveState();
			saveAll();
		}
		notifyScreen(client);
	}

	public static void toggleResizeMode(Minecraft client) {
		isResizeModeActive = !isResizeModeActive;
		if (isResizeModeActive) {
			deactivateOtherEditors(EditorMode.RESIZE);
		} else {
			clearResizeState();
			saveAll();
		}
		notifyScreen(client);
	}

	public static void toggleDeleteMode(Minecraft client) {
		isDeleteModeActive = !isDeleteModeActive;
		if (isDeleteModeActive) {
			deactivateOtherEditors(EditorMode.DELETE);
		} else {
			clearDeleteHold();
			saveAll();
		}
		notifyScreen(client);
	}

	/**
	 * Unlike the other toggles, turning pick mode off neither saves nor clears gesture state. The
	 * overlay message is skipped whenever there is no player.
	 */
	public static void toggleColorPickMode(Minecraft client) {
		isColorPickModeActive = !isColorPickModeActive;
		if (isColorPickModeActive) {
			deactivateOtherEditors(EditorMode.COLOR);
			if (client.player != null) {
				client.player.sendOverlayMessage(MenuMolderTexts.pickModeOn());
			}
		} else if (client.player != null) {
			client.player.sendOverlayMessage(MenuMolderTexts.pickModeOff());
		}
		notifyScreen(client);
	}

	private enum EditorMode {
		MOVE,
		RESIZE,
		DELETE,
		COLOR
	}

	/**
	 * Clears gesture state as well as flags, so a half-done drag, resize or hold from another mode
	 * cannot carry over into the new one.
	 */
	private static void deactivateOtherEditors(EditorMode active) {
		if (active != EditorMode.MOVE) {
			clearMoveState();
			isEditModeActive = false;
		}
		if (active != EditorMode.RESIZE) {
			clearResizeState();
			isResizeModeActive = false;
		}
		if (active != EditorMode.DELETE) {
			clearDeleteHold();
			isDeleteModeActive = false;
		}
		if (active != EditorMode.COLOR) {
			isColorPickModeActive = false;
		}
	}

	public static void clearMoveState() {
		selectedWidget = null;
		draggedThisGesture = false;
	}

	public static void clearResizeState() {
		resizeWidget = null;
		resizeHandle = WidgetResizeHelper.Handle.NONE;
		resizedThisGesture = false;
	}

	public static void clearDeleteHold() {
		deleteHoldWidget = null;
		deleteHoldStartMs = 0L;
	}

	public static boolean isEditorActive() {
		return isEditModeActive || isResizeModeActive || isDeleteModeActive || isColorPickModeActive;
	}

	public static float getDeleteHoldProgress() {
		// No hold, or a cleared start time, gives 0. Otherwise it is the elapsed time over 3000
		// ms, capped at 1; for example, 1500 ms gives 0.5.
		if (deleteHoldWidget == null || deleteHoldStartMs <= 0L) {
			return 0.0f;
		}
		long elapsed = System.currentTimeMillis() - deleteHoldStartMs;
		return Math.min(1.0f, elapsed / (float) DELETE_HOLD_MS);
	}

	public static int getDeleteHoldSecondsRemaining() {
		if (deleteHoldWidget == null || deleteHoldStartMs <= 0L) {
			return 0;
		}
		long remaining = DELETE_HOLD_MS - (System.currentTimeMillis() - deleteHoldStartMs);
		// Rounded up so the count reaches 0 only when the hold is done: 2001 ms left shows 3, and
		// 1000 ms left shows 1.
		return (int) Math.ceil(Math.max(0L, remaining) / 1000.0);
	}

	public static void deactivateAllEditors() {
		// Saves even when nothing was on, but notifies the screen only when a mode was actually
		// switched off.
		if (!isEditorActive()) {
			saveAll();
			return;
		}
		clearMoveState();
		clearResizeState();
		clearDeleteHold();
		isEditModeActive = false;
		isResizeModeActive = false;
		isDeleteModeActive = false;
		isColorPickModeActive = false;
		saveAll();
		notifyScreen(Minecraft.getInstance());
	}

	private static void notifyScreen(Minecraft client) {
		// Only screens implementing the extension interface have an overlay to refresh; any other
		// screen is ignored.
		if (client != null && client.gui.screen() instanceof MenuMolderScreenExtensions extensions) {
			extensions.menumolder$updateEditModeOverlay();
		}
	}
}
