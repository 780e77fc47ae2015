// Stand-in for Minecraft's InputWithModifiers: a key or mouse input.
package net.minecraft.client.input;

/**
 * Declares nothing here; Minecraft's exposes the input and its modifiers.
 */
public interface InputWithModifiers {
}
