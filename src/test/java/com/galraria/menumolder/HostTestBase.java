package com.galraria.menumolder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galraria.menumolder.client.MenuMolderClient;
import com.galraria.menumolder.client.color.ButtonColorStorage;
import com.galraria.menumolder.client.layout.MenuLayoutStorage;
import com.galraria.menumolder.client.layout.PlacedButtonStorage;
import com.galraria.menumolder.client.layout.WidgetDeletionStorage;

import host.Main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the mod in the example host as the game joins it (entrypoints, mixins through the agent), driven
 * by the host's own commands; every test starts on a fresh title screen with an empty config folder.
 */
public abstract class HostTestBase {
	/**
	 * Main.start creates the client only once, so every test class shares it.
	 */
	protected static final Minecraft CLIENT = Main.start();
	protected static final Path CONFIG = FabricLoader.getInstance().getConfigDir();

	@BeforeEach
	void freshGame() throws Exception {
		// Editor modes, the world, the window size and the escape flag carry over between tests,
		// so they are reset first.
		MenuMolderClient.deactivateAllEditors();
		CLIENT.level = null;
		CLIENT.player = null;
		CLIENT.resizeDisplay(427, 240);
		run("tick 20");
		MenuMolderClient.clearSwallowEscape();
		// The config files are deleted before loadStores, so every store starts empty.
		Files.createDirectories(CONFIG);
		try (Stream<Path> files = Files.list(CONFIG)) {
			for (Path file : files.toList()) {
				Files.delete(file);
			}
		}
		loadStores();
		CLIENT.gui.setScreen(new TitleScreen());
		// Discards the setup's output so that the first run returns only the test's own output.
		Main.take();
	}

	/** The stores as the client initializer loads them. */
	protected static void loadStores() {
		MenuLayoutStorage.load();
		WidgetDeletionStorage.load();
		ButtonColorStorage.load();
		PlacedButtonStorage.load();
	}

	/** Stops the game (CLIENT_STOPPING), reads the JSON back as at the next start and opens the title screen. */
	protected static void restart() {
		// Stopping the client is what makes the stores save.
		CLIENT.destroy();
		loadStores();
		CLIENT.gui.setScreen(new TitleScreen());
	}

	protected static String run(String... commands) throws Exception {
		for (String command : commands) {
			Main.run(command);
		}
		return Main.take();
	}

	protected static Screen screen() {
		return CLIENT.gui.screen();
	}

	protected static AbstractWidget widget(String label) {
		for (GuiEventListener child : screen().children()) {
			// Returns the first widget whose label matches exactly.
			if (child instanceof AbstractWidget widget && widget.getMessage().getString().equals(label)) {
				return widget;
			}
		}
		throw new AssertionError("no widget " + label + " on " + screen());
	}

	protected static void assertBounds(String label, int x, int y, int width, int height) {
		AbstractWidget widget = widget(label);
		assertEquals(x + " " + y + " " + width + " " + height, widget.getX() + " " + widget.getY() + " " + widget.getWidth() + " " + widget.getHeight(), label);
	}

	protected static String file(String name) throws IOException {
		Path path = CONFIG.resolve(name);
		// A missing file reads as "", so contains checks fail instead of throwing.
		return Files.exists(path) ? Files.readString(path) : "";
	}
}
