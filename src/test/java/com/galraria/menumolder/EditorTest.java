/*
 * Covers the F6, F7 and F8 editor modes over the title and options screens. The tests check that
 * the modes exclude each other and that the overlay draws as shown. They also cover moving and
 * resizing by pointer, hold-to-delete, the Reset GUI button, and when the layout, deletion and
 * placed files get written. Positions follow from the default Singleplayer bounds 113 108 200 x 20
 * on a 427 x 240 window.
 */
package com.galraria.menumolder;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galraria.menumolder.client.MenuMolderClient;
import com.galraria.menumolder.client.gui.PlacedButtonWidget;
import com.galraria.menumolder.client.gui.ResetGuiButtonWidget;
import com.galraria.menumolder.client.layout.PlacedButtonStorage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;

import org.junit.jupiter.api.Test;

class EditorTest extends HostTestBase {
	@Test
	void keysToggleOneModeAtATimeAndEscapeLeavesTheEditor() throws Exception {
		// F7 while F8 is on switches modes instead of stacking them, and pressing the same key
		// again turns the editor off.
		run("key F8");
		assertTrue(MenuMolderClient.isEditModeActive);
		run("key F7");
		assertTrue(MenuMolderClient.isResizeModeActive && !MenuMolderClient.isEditModeActive);
		run("key F7");
		assertFalse(MenuMolderClient.isEditorActive());
		// Escape ends the editor but leaves the title screen open.
		run("key F6", "key ESCAPE");
		assertFalse(MenuMolderClient.isEditorActive());
		assertInstanceOf(TitleScreen.class, screen());

		// F8 over a chat screen does not start the editor.
		CLIENT.gui.setScreen(new ChatScreen(""));
		run("key F8");
		assertFalse(MenuMolderClient.isEditorActive());
	}

	@Test
	void inAWorldTheKeyMappingsToggleAtTheTick() throws Exception {
		// In a world the key is only read at the next tick, so pick mode is still off right after
		// the key press.
		run("world", "key F9");
		assertFalse(MenuMolderClient.isColorPickModeActive);
		assertTrue(run("tick").contains("overlay: Colour pick mode on"));
		assertTrue(MenuMolderClient.isColorPickModeActive);
		assertTrue(run("key F9", "tick").contains("overlay: Colour pick mode off"));
	}

	@Test
	void overlayShowsFillOutlinesHandlesHudAndResetButton() throws Exception {
		run("key F7");
		List<String> fills = new ArrayList<>();
		// Records every fill call as x0 y0 x1 y1 and an eight-digit ARGB value, while still
		// passing it on for the drawn list.
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor() {
			@Override
			public void fill(int x0, int y0, int x1, int y1, int color) {
				fills.add(String.format("%d %d %d %d %08X", x0, y0, x1, y1, color));
				super.fill(x0, y0, x1, y1, color);
			}
		};
		screen().extractRenderState(graphics, 0, 0, 0f);
		// The whole 427 x 240 window is dimmed with alpha 0x55.
		assertTrue(fills.contains("0 0 427 240 55000000"), fills::toString);
		// Singleplayer at 113 108 200 x 20: the purple outline's top row and the left handle.
		assertTrue(fills.contains("112 107 314 108 FFB24DFF"), fills::toString);
		// The left handle is a 6 px square centred on the left edge's midpoint: x 113 - 3 .. 113 +
		// 3, y 108 + 10 - 3 .. 108 + 10 + 3.
		assertTrue(fills.contains("110 115 116 121 FFFFFFFF"), fills::toString);
		// Mode titles are centred at 427 / 2 = 213; the Reset GUI label centres at 273 + 150 / 2 =
		// 348.
		assertTrue(graphics.drawn().contains("text \"Resize mode\" 213 8 #FFFFFFFF"));
		assertTrue(graphics.drawn().contains("text \"Reset GUI\" 348 10 #FFFFFFFF"));
	}

	@Test
	void moveFollowsThePointerIsSavedAfterADragAndComesBack() throws Exception {
		// A click and release without movement writes no layout entry.
		run("key F8", "click 120 110", "release 120 110");
		assertFalse(file("menumolder-layouts.json").contains("singleplayer"));
		// The drag moves the button by the pointer delta (+30, -50), giving 143 58.
		run("click 120 110", "drag 150 60", "release 150 60");
		assertTrue(file("menumolder-layouts.json").contains("tr:menu.singleplayer#0"));
		assertBounds("Singleplayer", 143, 58, 200, 20);

		run("key F8");
		CLIENT.gui.setScreen(new TitleScreen());
		assertBounds("Singleplayer", 143, 58, 200, 20);
		// A moved vanilla button keeps its absolute position when the window is resized.
		run("size 600 300");
		assertBounds("Singleplayer", 143, 58, 200, 20);
		restart();
		assertBounds("Singleplayer", 143, 58, 200, 20);
	}

	@Test
	void resizeMovesTheGrabbedEdgeOnlyWithinTheMinimum() throws Exception {
		// A click inside the button, away from its edges, does not resize in F7 mode.
		run("key F7", "click 200 118", "drag 260 118", "release 260 118");
		assertBounds("Singleplayer", 113, 108, 200, 20);
		// Grabbing the right edge at 313 and dragging 37 px widens it to 237.
		run("click 313 118", "drag 350 118", "release 350 118");
		assertBounds("Singleplayer", 113, 108, 237, 20);
		// Dragging the bottom-left corner past the right and top edges stops at the 20 x 10
		// minimum, keeping the right edge at 350 (x = 350 - 20) and the top at 108.
		run("click 113 128", "drag 400 100", "release 400 100");
		assertBounds("Singleplayer", 330, 108, 20, 10);
		restart();
		assertBounds("Singleplayer", 330, 108, 20, 10);
	}

	@Test
	void holdingThreeSecondsDeletesAndReleasingOrSlidingOffCancels() throws Exception {
		// Releasing early, or dragging off Multiplayer (y 132..152) to 180, cancels the hold.
		run("key F6", "click 150 140", "release 150 140", "click 150 140", "drag 150 180", "release 150 180");
		assertNull(MenuMolderClient.deleteHoldWidget);
		// While held, the remaining seconds are drawn centred on the button at its y plus 6.
		assertTrue(run("click 150 140", "frame").contains("text \"3\" 213 138"));
		// Moving the start time back by the full hold length stands in for waiting three seconds;
		// the next frame completes the delete.
		MenuMolderClient.deleteHoldStartMs -= MenuMolderClient.DELETE_HOLD_MS;
		run("frame");
		assertFalse(widget("Multiplayer").visible);
		assertTrue(file("menumolder-deletions.json").contains("tr:menu.multiplayer#1"));
		// The deletion persists on a freshly built title screen.
		CLIENT.gui.setScreen(new TitleScreen());
		assertFalse(widget("Multiplayer").visible);
	}

	@Test
	void resetRestoresTheScreenAndTheResetButtonCanBeMovedOrDeleted() throws Exception {
		// Adds a placed button and rebuilds the title screen so it appears; the reset must remove
		// it.
		PlacedButtonStorage.add(screen(), "Extra", "custom.extra");
		CLIENT.gui.setScreen(new TitleScreen());
		run("key F8", "click 120 110", "drag 150 60", "release 150 60");
		// Dragging Reset GUI by (-50, +30) moves it from 273 4 to 223 34.
		run("click 300 10", "drag 250 40", "release 250 40");
		assertBounds("Reset GUI", 223, 34, 150, 20);
		assertBounds("Singleplayer", 143, 58, 200, 20);
		// A click without movement presses Reset GUI, which undoes the layout, clears placed
		// buttons and returns itself to 273 4.
		run("click 250 40", "release 250 40");
		assertBounds("Singleplayer", 113, 108, 200, 20);
		assertFalse(file("menumolder-layouts.json").contains("TitleScreen"));
		assertTrue(screen().children().stream().noneMatch(PlacedButtonWidget.class::isInstance));
		assertFalse(file("menumolder-placed.json").contains("Extra"));
		assertBounds("Reset GUI", 273, 4, 150, 20);

		// Deletes the Reset GUI button by a full hold; after F6 off and F8 on it is no longer
		// among the screen's children.
		run("key F6", "click 300 10");
		MenuMolderClient.deleteHoldStartMs -= MenuMolderClient.DELETE_HOLD_MS;
		run("frame", "release 300 10", "key F6", "key F8");
		assertTrue(screen().children().stream().noneMatch(ResetGuiButtonWidget.class::isInstance));
	}

	@Test
	void leavingTheScreenOrStoppingTheGameSaves() throws Exception {
		// A drag without release writes nothing yet; switching to the options screen ends the
		// editor and saves.
		run("key F8", "click 120 110", "drag 150 60");
		assertFalse(file("menumolder-layouts.json").contains("singleplayer"));
		CLIENT.gui.setScreen(new OptionsScreen(screen(), CLIENT.options));
		assertFalse(MenuMolderClient.isEditorActive());
		assertTrue(file("menumolder-layouts.json").contains("tr:menu.singleplayer#0"));

		// An unfinished resize of the options screen's Done button is written when the client is
		// destroyed.
		run("key F7", "click 313 223", "drag 330 223");
		CLIENT.destroy();
		assertTrue(file("menumolder-layouts.json").contains("tr:gui.done#0"));
	}
}
