/*
 * Exercises WidgetPickerScreen opened over the title screen with the host's "open" command. The
 * tests cover its sorted rows, search by label and by translation key, wheel and scrollbar
 * scrolling, and how Escape or an outside click dismisses it. They also check that choosing a row
 * places a PlacedButtonWidget on the parent, that clicking such a button runs an action, and that
 * the editor can move, resize and delete placed buttons.
 */
package com.galraria.menumolder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galraria.menumolder.client.MenuMolderClient;
import com.galraria.menumolder.client.gui.PlacedButtonWidget;
import com.galraria.menumolder.client.layout.PlacedButtonStorage;
import com.galraria.menumolder.client.picker.WidgetPickerScreen;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.input.KeyEvent;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PickerTest extends HostTestBase {
	private static final String OPEN_PICKER = "open " + WidgetPickerScreen.class.getName();

	/**
	 * Counts only Button children, so the search field and other widgets are left out of the row
	 * list.
	 */
	private static List<String> rows() {
		return screen().children().stream().filter(Button.class::isInstance).map(row -> ((Button) row).getMessage().getString()).toList();
	}

	/**
	 * Rebuilds the title screen after adding so the placed button is created on it.
	 */
	private static void place(String label, String key) {
		PlacedButtonStorage.add(screen(), label, key);
		CLIENT.gui.setScreen(new TitleScreen());
	}

	@Test
	void listsTheParentsButtonsAndVanillaRowsSortedAndSearchNarrows() throws Exception {
		place("Zz placed", "zz.placed");
		run(OPEN_PICKER);
		// Seven rows show at once, sorted by label; the placed "Zz placed" is not among them.
		assertEquals(List.of("Accessibility Settings...", "Advancements", "Back", "Back to Game", "Cancel", "Chat Settings...", "Controls..."), rows());
		// Search matches labels without regard to case ("SINGLE") and also translation keys
		// ("menu.quit").
		run("click 150 38", "type SINGLE");
		assertEquals(List.of("Singleplayer"), rows());
		run("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type menu.quit");
		assertEquals(List.of("Quit Game"), rows());
		// Nine backspaces clear "menu.quit"; "zz" then matches no row, so the placed button is not
		// listed.
		run("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type zz");
		assertEquals(List.of(), rows());
	}

	@Test
	void wheelMovesOneRowAndTheScrollbarMovesThroughTheList() throws Exception {
		// Scrolling -3 still advances only one row, and +1 goes back to the top.
		run(OPEN_PICKER, "scroll 200 100 -3");
		assertEquals("Advancements", rows().get(0));
		run("scroll 200 100 1");
		assertEquals("Accessibility Settings...", rows().get(0));
		// Dragging the scrollbar from 60 down to 212 reaches the end of the list.
		run("frame", "click 328 60", "drag 328 212", "release 328 212");
		assertEquals("Video Settings...", rows().get(rows().size() - 1));
	}

	@Test
	void choosingARowPlacesAButtonOnTheParent() throws Exception {
		// F8 over the picker does not start the editor.
		run(OPEN_PICKER, "key F8");
		assertFalse(MenuMolderClient.isEditorActive());
		// 150 64 is the first row; choosing it closes the picker and places the button at 113 60,
		// 200 x 20.
		run("click 150 64");
		assertInstanceOf(TitleScreen.class, screen());
		assertBounds("Accessibility Settings...", 113, 60, 200, 20);
		assertTrue(file("menumolder-placed.json").contains("\"translationKey\": \"options.accessibility\""));
		// A click at x 306 on the second row also chooses it.
		run(OPEN_PICKER, "click 306 87");
		assertInstanceOf(PlacedButtonWidget.class, widget("Advancements"));

		restart();
		assertBounds("Accessibility Settings...", 113, 60, 200, 20);
		// Unlike a moved vanilla button, a placed button's position scales with the window:
		// doubling to 854 x 480 gives 226 120 at the same size.
		run("size 854 480");
		assertBounds("Accessibility Settings...", 226, 120, 200, 20);
	}

	@Test
	void escapeOrAClickOutsideDismissesThePicker() throws Exception {
		run(OPEN_PICKER);
		// The editor is turned on directly because F8 does not start it over the picker.
		MenuMolderClient.toggleEditMode(CLIENT);
		assertTrue(MenuMolderClient.isEditorActive());
		// Escape first only ends the editor, leaving the picker open, and marks the matching
		// release to be swallowed.
		CLIENT.keyboardHandler.keyPress(0L, GLFW.GLFW_PRESS, new KeyEvent(GLFW.GLFW_KEY_ESCAPE, 0, 0));
		assertFalse(MenuMolderClient.isEditorActive());
		assertInstanceOf(WidgetPickerScreen.class, screen());
		assertTrue(MenuMolderClient.shouldSwallowEscape());
		CLIENT.keyboardHandler.keyPress(0L, GLFW.GLFW_RELEASE, new KeyEvent(GLFW.GLFW_KEY_ESCAPE, 0, 0));
		assertFalse(MenuMolderClient.shouldSwallowEscape());
		// The next tick returns to the title screen; blur is not drawn for the following 8 ticks
		// and appears on the one after.
		assertFalse(run("tick", "frame").contains("blur"));
		assertInstanceOf(TitleScreen.class, screen());
		assertFalse(run("tick 8", "frame").contains("blur"));
		assertTrue(run("tick", "frame").contains("blur"));

		// A click outside the picker closes it at the next tick.
		run(OPEN_PICKER, "click 5 5", "tick");
		assertInstanceOf(TitleScreen.class, screen());
	}

	@Test
	void aPlacedButtonPressesTheScreensOwnButtonOrRunsItsMappedAction() throws Exception {
		// A placed button labelled Multiplayer with an unknown key still opens
		// JoinMultiplayerScreen, as the screen's own Multiplayer button does.
		place("Multiplayer", "custom.key");
		run("click 150 70");
		assertInstanceOf(JoinMultiplayerScreen.class, screen());

		CLIENT.gui.setScreen(new TitleScreen());
		PlacedButtonStorage.clearScreen(screen());
		// With a blank key and a label matching no button, clicking leaves the title screen open.
		place("Nothing", " ");
		run("click 150 70");
		assertInstanceOf(TitleScreen.class, screen());

		CLIENT.gui.setScreen(new OptionsScreen(screen(), CLIENT.options));
		// The options screen is rebuilt after adding; the placed button's menu.singleplayer key
		// opens SelectWorldScreen.
		PlacedButtonStorage.add(screen(), "Play", "menu.singleplayer");
		CLIENT.gui.setScreen(new OptionsScreen(screen(), CLIENT.options));
		run("click 150 70");
		assertInstanceOf(SelectWorldScreen.class, screen());
	}

	@Test
	void theEditorMovesResizesAndDeletesPlacedButtonsAndTheirEntries() throws Exception {
		place("Extra", "custom.extra");
		// Dragging up 30 px moves the placed button from y 60 to 30, written in the placed file.
		run("key F8", "click 150 70", "drag 150 40", "release 150 40");
		assertTrue(file("menumolder-placed.json").contains("\"y\": 30"));
		// Dragging the right edge from 313 to 333 gives width 220.
		run("key F7", "click 313 40", "drag 333 40", "release 333 40");
		assertTrue(file("menumolder-placed.json").contains("\"width\": 220"));
		run("key F6", "click 150 40");
		MenuMolderClient.deleteHoldStartMs -= MenuMolderClient.DELETE_HOLD_MS;
		run("frame");
		assertFalse(widget("Extra").visible);
		// Deleting a placed button removes its placed entry and adds nothing to the deletions
		// file.
		assertFalse(file("menumolder-placed.json").contains("Extra"));
		assertFalse(file("menumolder-deletions.json").contains("Extra"));
	}
}
