/*
 * Checks ButtonColors in plain unit tests, without the host: hex parsing and formatting
 * round-trip, and the shading and contrast maths on fixed colours.
 */
package com.galraria.menumolder.client.color;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ButtonColorsTest {
	@Test
	void parseHexTakesAnOptionalHashAndSixOrEightDigits() {
		assertEquals(0xFF12AB34, ButtonColors.parseHex("#12ab34"));
		assertEquals(0xFF12AB34, ButtonColors.parseHex("12AB34"));
		assertEquals(0x8012AB34, ButtonColors.parseHex("#8012AB34"));
		// A leading space, a doubled '#', a non-hex 'G' and lengths other than 6 or 8 all fail the
		// pattern.
		for (String bad : new String[] {null, "", "#", "#12345", "#1234567", "#123456789", "##123456", "#12345G", " #123456"}) {
			assertNull(ButtonColors.parseHex(bad), bad);
		}
	}

	@Test
	void toHexParsesBackToTheSameColourWithinTheFieldLength() {
		// 0x00000000 has alpha 0, so toHex writes all eight digits, "#00000000", the
		// nine-character maximum.
		for (int color : new int[] {0xFF000000, 0xFFE03D3D, 0x00000000, 0x7F10FF20}) {
			String hex = ButtonColors.toHex(color);
			assertEquals(color, ButtonColors.parseHex(hex), hex);
			assertEquals(true, hex.length() <= 9, hex);
		}
		assertEquals("#E03D3D", ButtonColors.toHex(0xFFE03D3D));
	}

	@Test
	void fillIsLighterWhenHoveredAndDimmedWhenInactive() {
		assertEquals(0xFF808080, ButtonColors.getButtonFillColor(0xFF808080, false, true));
		// Hovering 128 gives 128 + 127 * 0.25 = 159.75, rounded to 160 (0xA0).
		assertEquals(0xFFA0A0A0, ButtonColors.getButtonFillColor(0xFF808080, true, true));
		assertEquals(0xFF404040, ButtonColors.getButtonFillColor(0xFF808080, true, false));
		// Inactive halves only the colour channels; the 0x80 alpha is kept.
		assertEquals(0x80404040, ButtonColors.getButtonFillColor(0x80808080, false, false));
	}

	@Test
	void textContrastsWithTheFill() {
		assertEquals(0xFFFFFFFF, ButtonColors.getContrastingTextColor(0xFF202080));
		assertEquals(0xFF000000, ButtonColors.getContrastingTextColor(0xFFF0F0F0));
		// (299 * 230 + 587 * 200 + 114 * 59) / 1000 = 192, at least 140, so the text is black.
		assertEquals(0xFF000000, ButtonColors.getContrastingTextColor(0xFFE6C83B));
		// (299 * 61 + 587 * 131 + 114 * 235) / 1000 = 121, below 140, so the text is white.
		assertEquals(0xFFFFFFFF, ButtonColors.getContrastingTextColor(0xFF3D83EB));
	}
}
