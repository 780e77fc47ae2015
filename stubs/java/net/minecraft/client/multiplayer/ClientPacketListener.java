// Stand-in for Minecraft's ClientPacketListener: the connection of a joined world.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
	private final ClientAdvancements advancements = new ClientAdvancements();

	public ClientAdvancements getAdvancements() {
		return this.advancements;
	}
}
