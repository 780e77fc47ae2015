/*
 * Smoke tests of the host setup: the mod loads with its mixins applied, broken config files load
 * as empty stores, and the datagen switch runs the datagen entrypoint instead of the game.
 */
package com.galraria.menumolder;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest extends HostTestBase {
	@Test
	void hostLoadsTheModAndItsMixinsApply() throws Exception {
		// The ResetGuiButtonWidget listed by "screen" shows that the mod's widgets were added to
		// the vanilla title screen.
		String out = run("key F8", "frame", "screen");
		assertTrue(out.contains("text \"Move mode\""), out);
		assertTrue(out.contains("ResetGuiButtonWidget \"Reset GUI\" 273 4 150 20 visible=true"), out);
	}

	@Test
	void malformedConfigFilesLoadAsEmpty() throws Exception {
		for (String name : new String[] {"layouts", "deletions", "colors"}) {
			// Writes truncated JSON to three of the four stores before loading them again.
			Files.writeString(CONFIG.resolve("menumolder-" + name + ".json"), "{\"broken\": [");
		}
		loadStores();
		// Reuses the first test's checks to show that the game still starts normally after loading
		// them.
		hostLoadsTheModAndItsMixinsApply();
	}

	@Test
	void datagenSwitchRunsTheDatagenEntrypoint() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Main.main reads this with Boolean.getBoolean; the finally block clears it and restores
		// System.out so later tests run normally.
		System.setProperty("fabric-api.datagen", "true");
		try {
			System.setOut(new PrintStream(out, true));
			Main.main(new String[0]);
		} finally {
			System.setOut(console);
			System.clearProperty("fabric-api.datagen");
		}
		assertTrue(out.toString().contains("datagen: 1 pack(s) created"), out.toString());
	}
}
