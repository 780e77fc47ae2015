// Stand-in for Minecraft's TranslatableContents: a translation key with its arguments.
package net.minecraft.network.chat.contents;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key, Object[] args) implements ComponentContents {
	public String getKey() {
		return this.key;
	}

	@Override
	public String text() {
		Object[] shown = new Object[this.args.length];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = this.args[i] instanceof Component component ? component.getString() : this.args[i];
		}
		// This uses String.format, while the real class parses only %s and %n$s.
		return String.format(Language.getInstance().getOrDefault(this.key), shown);
	}
}
