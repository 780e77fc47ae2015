// Stand-in for Minecraft's AbstractButton: pressed by a click or by Enter, drawn as a plain "sprite" fill
// and a centred label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * The fill is dark when inactive, blue-grey when hovered at the last extractRenderState, and grey
 * otherwise; the label is centred between points 2 pixels in from each side.
 */
public abstract class AbstractButton extends AbstractWidget {
	public AbstractButton(int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public abstract void onPress(InputWithModifiers input);

	@Override
	public void onClick(MouseButtonEvent event, boolean doubled) {
		onPress(event);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		if (this.active && this.visible && event.isSelection()) {
			onPress(event);
			return true;
		}
		return false;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		extractDefaultSprite(graphics);
		extractDefaultLabel(graphics.textRenderer(this.active ? 0xFFFFFFFF : 0xFFA0A0A0));
	}

	protected void extractDefaultSprite(GuiGraphicsExtractor graphics) {
		int color = !this.active ? 0xFF2F2F2F : isHovered() ? 0xFF8F8FBF : 0xFF6F6F6F;
		graphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), color);
	}

	protected void extractDefaultLabel(ActiveTextCollector collector) {
		collector.acceptScrollingWithDefaultCenter(getMessage(), getX() + 2, getX() + getWidth() - 2, getY(), getY() + getHeight());
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		defaultButtonNarrationText(output);
	}
}
