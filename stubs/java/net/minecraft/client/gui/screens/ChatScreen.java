// Stand-in for Minecraft's ChatScreen; it takes no part in layout editing.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
	/**
	 * The initial text is dropped here; Minecraft puts it in the chat input box.
	 */
	public ChatScreen(String initial) {
		super(Component.translatable("chat_screen.title"));
	}
}
