// Stand-in for Minecraft's ActiveTextCollector: takes the label text of a widget.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public interface ActiveTextCollector {
	void acceptScrollingWithDefaultCenter(Component message, int left, int right, int top, int bottom);
}
