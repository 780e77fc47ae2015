// Stand-in for Minecraft's EditBox: a one-line text field that takes typed characters and Backspace while
// focused and tells its responder of each change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * Typing only appends and Backspace (key 259) only drops the last character, with no cursor or
 * selection. setValue cuts to maxLength and calls the responder even when nothing changed; the
 * uneditable colour is ignored. The hint shows only while empty and unfocused.
 */
public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private Component hint;
	private int textColor = 0xFFE0E0E0;
	private boolean bordered = true;
	private Consumer<String> responder;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setHint(Component hint) {
		this.hint = hint;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public void setTextColorUneditable(int color) {
	}

	public void setBordered(boolean bordered) {
		this.bordered = bordered;
	}

	public void setResponder(Consumer<String> responder) {
		this.responder = responder;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
		if (this.responder != null) {
			this.responder.accept(this.value);
		}
	}

	@Override
	public boolean charTyped(char character) {
		if (!isFocused() || this.value.length() >= this.maxLength) {
			return false;
		}
		setValue(this.value + character);
		return true;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		if (!isFocused() || event.key() != 259 || this.value.isEmpty()) {
			return false;
		}
		setValue(this.value.substring(0, this.value.length() - 1));
		return true;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		if (this.bordered) {
			graphics.fill(getX() - 1, getY() - 1, getX() + getWidth() + 1, getY() + getHeight() + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
			graphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFF000000);
		}
		boolean showHint = this.value.isEmpty() && this.hint != null && !isFocused();
		graphics.text(this.font, showHint ? this.hint : Component.literal(this.value), getX() + 4, getY() + (getHeight() - 8) / 2, showHint ? 0xFF707070 : this.textColor);
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
	}
}
