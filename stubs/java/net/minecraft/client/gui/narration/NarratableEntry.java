// Stand-in for Minecraft's NarratableEntry: an element the narrator can read; narration is not rebuilt.
package net.minecraft.client.gui.narration;

/**
 * Declares nothing here; Minecraft's declares narration priority and narration update methods.
 */
public interface NarratableEntry {
}
