// Stand-in for the game's launcher, doing the host's part for the example: loads the entrypoints named in
// fabric.mod.json (the mixins are applied by MixinAgent), opens the title screen of a 427 x 240 window and
// runs the commands read from standard input, printing what they lead to.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public final class Main {
	private static final Map<String, Integer> KEYS = Map.of("ESCAPE", 256, "ENTER", 257, "TAB", 258, "BACKSPACE", 259,
		"F6", 295, "F7", 296, "F8", 297, "F9", 298);
	private static final StringBuilder OUT = new StringBuilder();
	private static Minecraft client;
	private static double pointerX;
	private static double pointerY;

	private Main() {
	}

	public static void main(String[] args) throws Exception {
		if (Boolean.getBoolean("fabric-api.datagen")) {
			FabricDataGenerator generator = new FabricDataGenerator();
			FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
				.forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
			System.out.println("datagen: " + generator.getPacks().size() + " pack(s) created");
			return;
		}
		start();
		System.out.print(take());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; client.isRunning() && (line = in.readLine()) != null; ) {
			run(line);
			System.out.print(take());
		}
		client.destroy();
		System.out.print(take());
	}

	/** Creates the client once, calls the main and client entrypoints and opens the title screen. */
	public static Minecraft start() {
		if (client == null) {
			client = new Minecraft();
			FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
			FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
			client.gui.setScreen(new TitleScreen());
		}
		return client;
	}

	public static void print(String line) {
		OUT.append(line).append('\n');
	}

	/** What the commands printed since the last call. */
	public static String take() {
		String text = OUT.toString();
		OUT.setLength(0);
		return text;
	}

	public static void run(String line) throws InterruptedException {
		String[] words = line.trim().split("\\s+");
		Screen before = client.gui.screen();
		boolean place = words.length > 2 && List.of("click", "drag", "release", "scroll").contains(words[0]);
		double x = place ? Double.parseDouble(words[1]) : pointerX;
		double y = place ? Double.parseDouble(words[2]) : pointerY;
		MouseButtonEvent pointer = new MouseButtonEvent(x, y, 0);
		if (before == null && List.of("type", "click", "drag", "release", "scroll", "frame", "screen").contains(words[0])) {
			print("no screen is open");
			return;
		}
		switch (words[0]) {
			case "key" -> {
				String name = words[1].toUpperCase();
				KeyEvent event = new KeyEvent(KEYS.getOrDefault(name, (int) name.charAt(0)), 0, 0);
				client.keyboardHandler.keyPress(0L, 1, event);
				client.keyboardHandler.keyPress(0L, 0, event);
			}
			case "type" -> line.trim().substring(4).trim().chars().forEach(c -> client.gui.screen().charTyped((char) c));
			case "click" -> client.gui.screen().mouseClicked(pointer, false);
			case "drag" -> client.gui.screen().mouseDragged(pointer, x - pointerX, y - pointerY);
			case "release" -> client.gui.screen().mouseReleased(pointer);
			case "scroll" -> client.gui.screen().mouseScrolled(x, y, 0, Double.parseDouble(words[3]));
			case "frame" -> frame();
			case "tick" -> {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
					client.tick();
				}
			}
			case "wait" -> Thread.sleep(Long.parseLong(words[1]));
			case "size" -> client.resizeDisplay(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			case "world" -> client.joinWorld();
			case "open" -> open(words[1]);
			case "screen" -> describe(client.gui.screen());
			case "quit" -> client.stop();
			case "" -> {
			}
			default -> print("unknown command: " + words[0]);
		}
		pointerX = x;
		pointerY = y;
		if (client.gui.screen() != before) {
			print("screen: " + (client.gui.screen() == null ? "none" : client.gui.screen().getClass().getSimpleName()));
		}
	}

	/** Opens a screen class over the open one, as other code would: new Screen(parent). */
	private static void open(String className) {
		try {
			Class<?> type = Class.forName(className);
			client.gui.setScreen((Screen) type.getConstructor(Screen.class).newInstance(client.gui.screen()));
		} catch (ReflectiveOperationException exception) {
			print("cannot open " + className + ": " + exception);
		}
	}

	private static void frame() {
		client.runAllTasks();
		Screen screen = client.gui.screen();
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		screen.extractBackground(graphics, (int) pointerX, (int) pointerY, 0f);
		graphics.nextStratum();
		screen.extractRenderState(graphics, (int) pointerX, (int) pointerY, 0f);
		graphics.drawn().forEach(Main::print);
	}

	private static void describe(Screen screen) {
		print(screen.getClass().getName());
		for (GuiEventListener child : screen.children()) {
			if (child instanceof AbstractWidget widget) {
				print(String.format("  %s \"%s\" %d %d %d %d visible=%b active=%b", widget.getClass().getSimpleName(), widget.getMessage().getString(),
					widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight(), widget.visible, widget.active));
			}
		}
	}
}
