// Stand-in for Minecraft's Button: an AbstractButton that runs its OnPress; Plain is the concrete kind.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

/**
 * onPress ignores its input and passes the button to OnPress; narration is dropped, and build
 * gives a Plain at 0,0, 150 by 20, unless bounds is called.
 */
public abstract class Button extends AbstractButton {
	public static final CreateNarration DEFAULT_NARRATION = message -> message;
	protected final OnPress onPress;

	protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static Builder builder(Component message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	@Override
	public void onPress(InputWithModifiers input) {
		this.onPress.onPress(this);
	}

	public interface OnPress {
		void onPress(Button button);
	}

	public interface CreateNarration {
		Component createNarrationMessage(Component message);
	}

	public static class Plain extends Button {
		public Plain(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
			super(x, y, width, height, message, onPress, narration);
		}
	}

	public static class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;

		Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder bounds(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public Button build() {
			return new Plain(this.x, this.y, this.width, this.height, this.message, this.onPress, DEFAULT_NARRATION);
		}
	}
}
