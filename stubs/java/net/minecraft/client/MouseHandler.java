// Stand-in for Minecraft's MouseHandler: only whether the game holds the pointer.
package net.minecraft.client;

public class MouseHandler {
	private boolean grabbed;

	public void grabMouse() {
		this.grabbed = true;
	}
}
