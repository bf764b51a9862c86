// Stand-in for Minecraft's ShortTag: one short value (tag type 2).
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
	private final short value;

	private ShortTag(short value) {
		this.value = value;
	}

	/**
	 * Always a new tag in this stub; Minecraft returns cached instances for small values.
	 */
	public static ShortTag valueOf(short value) {
		return new ShortTag(value);
	}

	@Override
	public byte getId() {
		return 2;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	protected String suffix() {
		return "s";
	}
}
