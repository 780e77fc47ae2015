// Stand-in for Minecraft's ClientAdvancements, handed on to the advancements screen.
package net.minecraft.client.multiplayer;

public class ClientAdvancements {
}
