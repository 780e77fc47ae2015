// Stand-in for Minecraft's MutableComponent: a component with an optional text colour.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
	private final ComponentContents contents;
	private Integer color;

	MutableComponent(ComponentContents contents) {
		this.contents = contents;
	}

	@Override
	public ComponentContents getContents() {
		return this.contents;
	}

	@Override
	public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(this.contents);
		copy.color = this.color;
		return copy;
	}

	public MutableComponent withColor(int color) {
		this.color = color & 0xFFFFFF;
		return this;
	}

	/**
	 * The real class has no getColor and keeps the colour inside a Style.
	 */
	public Integer getColor() {
		return this.color;
	}
}
