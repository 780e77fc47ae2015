// Stand-in for Minecraft's LanguageManager, handed on to the language screen.
package net.minecraft.client.resources.language;

public class LanguageManager {
}
