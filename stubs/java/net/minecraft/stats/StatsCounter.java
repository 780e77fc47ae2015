// Stand-in for Minecraft's StatsCounter: the player's statistics, handed on to the statistics screen.
package net.minecraft.stats;

public class StatsCounter {
}
