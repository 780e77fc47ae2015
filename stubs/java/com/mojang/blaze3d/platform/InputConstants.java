// Stand-in for Minecraft's InputConstants: the input types a key mapping is bound to.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	public enum Type {
		/**
		 * Minecraft's Type also has SCANCODE and MOUSE.
		 */
		KEYSYM
	}
}
