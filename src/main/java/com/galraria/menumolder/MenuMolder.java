/*
 * Common Fabric entry point whose initializer is empty and registers nothing.
 */
package com.galraria.menumolder;

import net.fabricmc.api.ModInitializer;

public class MenuMolder implements ModInitializer {

	@Override
	public void onInitialize() {
	}

}
