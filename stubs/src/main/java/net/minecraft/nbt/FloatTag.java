// Stand-in for Minecraft's FloatTag: one float value (tag type 5).
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
	private final float value;

	private FloatTag(float value) {
		this.value = value;
	}

	/**
	 * Always a new tag in this stub; Minecraft returns one shared tag for zero.
	 */
	public static FloatTag valueOf(float value) {
		return new FloatTag(value);
	}

	@Override
	public byte getId() {
		return 5;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	protected String suffix() {
		return "f";
	}
}
