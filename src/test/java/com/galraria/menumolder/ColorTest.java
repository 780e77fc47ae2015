/*
 * Drives the colour-pick flow through the host's text commands on the 427 x 240 title or pause
 * screen and checks three things: which clicks open the colour screen, what the swatches and hex
 * field select, and what Apply writes to menumolder-colors.json. Assertions read the host's
 * printed "fill" and "text" lines, so the coordinates here must match the colour screen's layout.
 */
package com.galraria.menumolder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galraria.menumolder.client.MenuMolderClient;
import com.galraria.menumolder.client.color.ButtonColorScreen;
import com.galraria.menumolder.client.color.ButtonColorStorage;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.junit.jupiter.api.Test;

class ColorTest extends HostTestBase {
	/**
	 * Casts the colour screen's first child to EditBox, so the hex field must stay the first child
	 * or these tests fail with a ClassCastException.
	 */
	private static String hexField() {
		return ((EditBox) screen().children().get(0)).getValue();
	}

	@Test
	void pickModeOpensTheColourScreenOnlyForAButton() throws Exception {
		// Neither click hits the Singleplayer button (113 108, 200 x 20), so pick mode stays on
		// over the title screen; only the click at 150 115 opens the colour screen and ends the
		// mode.
		run("key F9", "click 300 10", "click 5 5");
		assertTrue(MenuMolderClient.isColorPickModeActive);
		assertInstanceOf(TitleScreen.class, screen());
		run("click 150 115");
		assertInstanceOf(ButtonColorScreen.class, screen());
		assertFalse(MenuMolderClient.isColorPickModeActive);
	}

	@Test
	void swatchesAndTypedHexSelectAndApplyStoresTheColour() throws Exception {
		String out = run("key F9", "click 150 115", "frame");
		assertTrue(out.contains("text \"Button: Singleplayer\""), out);
		// Swatches are 18 px squares on a 28 px pitch, so the twelfth preset sits at column six,
		// row two: x 134 + 5 * 28 = 274, y 110 + 28 = 138.
		assertTrue(out.contains("fill 134 110 152 128 #FFE03D3D") && out.contains("fill 274 138 292 156 #FFF0F0F0"), out);
		// 141 119 lies inside the first swatch (134..152, 110..128); its opaque colour is shown
		// without alpha, as toHex writes it.
		run("click 141 119");
		assertEquals("#E03D3D", hexField());
		// Three backspaces leave "#E03", which parseHex rejects, and the preview keeps the last
		// valid colour until typing "a34" completes "#E03A34".
		run("click 213 82", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE");
		assertTrue(run("frame").contains("fill 163 188 263 208 #FFE03D3D"));
		assertTrue(run("type a34", "frame").contains("fill 163 188 263 208 #FFE03A34"));
		// 100 180 is Apply; the stored key is the screen class, "tr:" plus the translation key,
		// and "#0".
		run("click 100 180");
		assertInstanceOf(TitleScreen.class, screen());
		assertTrue(file("menumolder-colors.json").contains("\"net.minecraft.client.gui.screens.TitleScreen|tr:menu.singleplayer#0\": \"#E03A34\""));

		run("key F9", "click 150 115");
		assertEquals("#E03A34", hexField());
		// Reopening shows the stored colour in the field, and 200 180 removes the entry from the
		// file.
		run("click 200 180");
		assertFalse(file("menumolder-colors.json").contains("singleplayer"));
	}

	@Test
	void cancelEscapeAndInvalidApplyChangeNothing() throws Exception {
		// In a world, Escape opens the pause screen, 200 78 picks its button, and Escape on the
		// colour screen returns to the pause screen without applying.
		run("world", "key ESCAPE", "key F9", "click 200 78", "type #123456", "key ESCAPE");
		assertInstanceOf(PauseScreen.class, screen());
		run("key F9", "click 200 78", "type #123456", "click 300 180");
		assertInstanceOf(PauseScreen.class, screen());
		// Five digits fail parseHex, so Apply keeps the colour screen open and only shows the
		// overlay message.
		String out = run("key F9", "click 200 78", "type #12345", "click 100 180");
		assertInstanceOf(ButtonColorScreen.class, screen());
		assertTrue(out.contains("overlay: Invalid hex colour"), out);
		assertFalse(file("menumolder-colors.json").contains("returnToGame"));
	}

	@Test
	void colouredButtonsDrawTheirColourShadeAndContrastingLabel() throws Exception {
		run("key F9", "click 150 115", "type #202080", "click 100 180");
		String out = run("frame");
		assertTrue(out.contains("fill 113 108 313 128 #FF202080"), out);
		// Brightness of 202080 is (299 * 32 + 587 * 32 + 114 * 128) / 1000 = 42, below 140, so the
		// label is white.
		assertTrue(out.contains("text \"Singleplayer\" 213 114 #FFFFFFFF"), out);
		assertTrue(out.contains("fill 113 132 313 152 #FF6F6F6F"), out);

		GuiGraphicsExtractor hovered = new GuiGraphicsExtractor();
		screen().extractRenderState(hovered, 150, 115, 0f);
		// Hovering moves each channel a quarter of the way to 255: 32 becomes 88 (0x58) and 128
		// becomes 160 (0xA0).
		assertTrue(hovered.drawn().contains("fill 113 108 313 128 #FF5858A0"), hovered.drawn()::toString);

		widget("Singleplayer").active = false;
		List<String> inactive = List.of(run("frame").split("\n"));
		// Inactive halves each channel: 0x20 becomes 0x10 and 0x80 becomes 0x40; the label is then
		// not drawn at all.
		assertTrue(inactive.contains("fill 113 108 313 128 #FF101040"));
		assertTrue(inactive.stream().noneMatch(line -> line.startsWith("text \"Singleplayer\"")));

		restart();
		assertTrue(run("frame").contains("fill 113 108 313 128 #FF202080"));
	}

	@Test
	void legacyFileIsReadAndWrittenToTheNewFile() throws Exception {
		// The six-part legacy key loses its third and fourth parts, and the entry with the non-hex
		// value "red" is not carried over.
		Files.writeString(CONFIG.resolve("beautifulbuttons.json"), "{\"a|b|c|d|e|f\": \"#FF0000\", \"x|y\": \"red\"}");
		// The new file is deleted so load has only the legacy file to read.
		Files.delete(CONFIG.resolve("menumolder-colors.json"));
		ButtonColorStorage.load();
		assertEquals(0xFFFF0000, ButtonColorStorage.getColorByStableId("a|b|e|f"));
		String migrated = file("menumolder-colors.json");
		assertTrue(migrated.contains("\"a|b|e|f\": \"#FF0000\"") && !migrated.contains("x|y"), migrated);
		assertTrue(Files.exists(CONFIG.resolve("beautifulbuttons.json")));
	}
}
