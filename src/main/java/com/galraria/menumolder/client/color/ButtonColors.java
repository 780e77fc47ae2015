package com.galraria.menumolder.client.color;

/**
 * Preset colours, hex conversion and the shades a coloured button is drawn with. Colours are ARGB.
 */
public final class ButtonColors {
	/**
	 * Twelve swatches, laid out by the colour screen six to a row.
	 */
	public static final int[] PRESETS = {
		0xFFE03D3D, 0xFFE6883B, 0xFFE6C83B, 0xFF4CAF50, 0xFF3BB5E6, 0xFF3D83EB,
		0xFF8E5BE8, 0xFFE05DB5, 0xFF8B5A2B, 0xFF2B2B2B, 0xFF7F7F7F, 0xFFF0F0F0
	};

	private ButtonColors() {
	}

	/**
	 * Opaque colours are written as #RRGGBB and the rest as #AARRGGBB, so parseHex reads back the same
	 * colour.
	 */
	public static String toHex(int color) {
		// %08X prints a negative int as its two's-complement digits, so 0x8012AB34 gives
		// #8012AB34. A zero alpha keeps its leading zeros, so 0 gives #00000000, which is still
		// read back as eight digits.
		return (color >>> 24) == 0xFF ? String.format("#%06X", color & 0xFFFFFF) : String.format("#%08X", color);
	}

	/**
	 * Takes an optional '#' and then 6 hex digits, an opaque RGB colour, or 8, ARGB; anything else gives
	 * null.
	 */
	public static Integer parseHex(String text) {
		if (text == null || !text.matches("#?([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")) {
			return null;
		}
		String digits = text.startsWith("#") ? text.substring(1) : text;
		// Eight digits such as 8012AB34 are beyond Integer.parseInt's range, so they are read as a
		// long and cut back to the low 32 bits.
		int value = (int) Long.parseLong(digits, 16);
		return digits.length() == 6 ? 0xFF000000 | value : value;
	}

	/**
	 * Inactive buttons are dimmed to half brightness; hovered ones move a quarter of the way to white.
	 */
	public static int getButtonFillColor(int color, boolean hovered, boolean active) {
		if (!active) {
			return shade(color, 0, 0.5f);
		}
		return hovered ? shade(color, 255, 0.25f) : color;
	}

	public static int getButtonBorderColor() {
		return 0xFF000000;
	}

	/**
	 * White text on dark fills and black on light ones, judged by perceived brightness.
	 */
	public static int getContrastingTextColor(int fill) {
		// The weights sum to 1000, so brightness stays within 0..255, and alpha is ignored.
		// 0xFF202080 gives 42, so white text; 0xFFE6C83B gives 192, so black.
		int brightness = (299 * ((fill >> 16) & 0xFF) + 587 * ((fill >> 8) & 0xFF) + 114 * (fill & 0xFF)) / 1000;
		return brightness >= 140 ? 0xFF000000 : 0xFFFFFFFF;
	}

	/**
	 * Moves each RGB channel the given fraction of the way to target and keeps alpha. For example,
	 * 0x80 moved a quarter toward 255 is 159.75, which rounds to 0xA0.
	 */
	private static int shade(int color, int target, float amount) {
		int result = color & 0xFF000000;
		for (int shift = 0; shift <= 16; shift += 8) {
			int channel = (color >> shift) & 0xFF;
			result |= Math.round(channel + (target - channel) * amount) << shift;
		}
		return result;
	}
}
