// Stand-in for Minecraft's MouseButtonEvent: a pointer position in gui pixels and the button (0 is left).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) implements InputWithModifiers {
}
