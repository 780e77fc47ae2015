/*
 * Builds the translatable components for the mod's messages, HUD labels and picker screen, each
 * bound to a fixed translation key so the text comes from the language files.
 */
package com.galraria.menumolder.client;

import net.minecraft.network.chat.Component;

/**
 * {@link Component#translatable} helpers for the mod's texts.
 */
public final class MenuMolderTexts {
	private MenuMolderTexts() {
	}

	public static Component resetAllGui() {
		return Component.translatable("gui.menumolder.reset_all");
	}

	/**
	 * Sent as the player's overlay message when colour pick mode is toggled on; pickModeOff is its
	 * counterpart for toggling off.
	 */
	public static Component pickModeOn() {
		return Component.translatable("message.menumolder.pick_mode_on");
	}

	public static Component pickModeOff() {
		return Component.translatable("message.menumolder.pick_mode_off");
	}

	/**
	 * HUD labels, one for each editor mode, followed by a shared hints line.
	 */
	public static Component hudMove() {
		return Component.translatable("hud.menumolder.mode_move");
	}

	public static Component hudResize() {
		return Component.translatable("hud.menumolder.mode_resize");
	}

	public static Component hudDelete() {
		return Component.translatable("hud.menumolder.mode_delete");
	}

	public static Component hudColor() {
		return Component.translatable("hud.menumolder.mode_color");
	}

	public static Component hudHints() {
		return Component.translatable("hud.menumolder.hints");
	}

	public static Component pickerTitle() {
		return Component.translatable("screen.menumolder.picker_title");
	}

	public static Component pickerSearch() {
		return Component.translatable("screen.menumolder.picker_search");
	}
}
