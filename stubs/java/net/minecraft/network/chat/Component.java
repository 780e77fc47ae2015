// Stand-in for Minecraft's Component: a text that is either literal or translated through the lang files.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
	ComponentContents getContents();

	MutableComponent copy();

	default String getString() {
		return getContents().text();
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(() -> text);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(new TranslatableContents(key, args));
	}

	static MutableComponent empty() {
		return literal("");
	}
}
