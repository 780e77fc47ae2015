package com.galraria.menumolder.client;

/**
 * Hook for refreshing a screen's editor overlay.
 */
public interface MenuMolderScreenExtensions {
	/**
	 * Prefixed name avoids clashing with methods on the screens it is mixed into.
	 */
	void menumolder$updateEditModeOverlay();
}
