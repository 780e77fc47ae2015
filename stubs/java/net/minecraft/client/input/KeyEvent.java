// Stand-in for Minecraft's KeyEvent: a GLFW key code with its scancode and modifiers.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
	public boolean isEscape() {
		return this.key == 256;
	}

	public boolean isSelection() {
		return this.key == 257 || this.key == 32 || this.key == 335;
	}
}
