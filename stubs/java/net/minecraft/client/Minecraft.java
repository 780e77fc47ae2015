// Stand-in for Minecraft's client: the screen holder, input handlers, world and player, and the task
// queue and tick that the example host drives. Nothing is rendered or simulated.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;

/**
 * tick drains the task queue, then fires END_CLIENT_TICK; joinWorld sets a bare level and player
 * and closes the screen, disconnecting only clears them, and the GUI size starts at 427 by 240.
 */
public class Minecraft {
	private static Minecraft instance;
	public final Font font = new Font();
	public final Options options = new Options();
	public final MouseHandler mouseHandler = new MouseHandler();
	public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
	public final Gui gui = new Gui(this);
	public ClientLevel level;
	public LocalPlayer player;
	private final LanguageManager languageManager = new LanguageManager();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private int guiWidth = 427;
	private int guiHeight = 240;
	private volatile boolean running = true;

	public Minecraft() {
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		this.tasks.add(task);
	}

	public void runAllTasks() {
		for (Runnable task; (task = this.tasks.poll()) != null; ) {
			task.run();
		}
	}

	public void tick() {
		runAllTasks();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	public void stop() {
		this.running = false;
	}

	public boolean isRunning() {
		return this.running;
	}

	/** The end of the game's run: Fabric's CLIENT_STOPPING fires here. */
	public void destroy() {
		ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
	}

	public LanguageManager getLanguageManager() {
		return this.languageManager;
	}

	public void joinWorld() {
		this.level = new ClientLevel();
		this.player = new LocalPlayer();
		this.gui.setScreen(null);
	}

	public void disconnectWithSavingScreen() {
		this.level = null;
		this.player = null;
	}

	public void resizeDisplay(int width, int height) {
		this.guiWidth = width;
		this.guiHeight = height;
		if (this.gui.screen() != null) {
			this.gui.screen().resize(width, height);
		}
	}

	public int getGuiWidth() {
		return this.guiWidth;
	}

	public int getGuiHeight() {
		return this.guiHeight;
	}
}
