// Stand-in for Minecraft's ClientLevel: the joined world; nothing is simulated.
package net.minecraft.client.multiplayer;

import net.minecraft.network.chat.Component;

public class ClientLevel {
	/**
	 * Does nothing here; Minecraft's closes the world's connection.
	 */
	public void disconnect(Component reason) {
	}
}
