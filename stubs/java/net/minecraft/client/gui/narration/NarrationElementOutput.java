// Stand-in for Minecraft's NarrationElementOutput; narration is not rebuilt.
package net.minecraft.client.gui.narration;

/**
 * Has no methods here; Minecraft's accepts the narrated text.
 */
public interface NarrationElementOutput {
}
