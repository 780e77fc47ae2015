// Stand-in for Minecraft's Options: the game settings, which the mod only hands on to screens.
package net.minecraft.client;

public class Options {
}
