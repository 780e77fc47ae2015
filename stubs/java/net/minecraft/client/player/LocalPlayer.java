// Stand-in for Minecraft's LocalPlayer: the player of a joined world; overlay messages are printed.
package net.minecraft.client.player;

import host.Main;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.StatsCounter;

public class LocalPlayer {
	public final ClientPacketListener connection = new ClientPacketListener();
	private final StatsCounter stats = new StatsCounter();

	public void sendOverlayMessage(Component message) {
		Main.print("overlay: " + message.getString());
	}

	public StatsCounter getStats() {
		return this.stats;
	}

	/**
	 * Does nothing here; Minecraft's asks the server to respawn.
	 */
	public void respawn() {
	}
}
