// Stand-in for Fabric API's KeyMappingHelper: every KeyMapping is already known to the stand-in's KeyboardHandler.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
	private KeyMappingHelper() {
	}

	public static KeyMapping registerKeyMapping(KeyMapping mapping) {
		// A second registration passes here; Fabric API throws.
		return mapping;
	}
}
