// Stand-in for Minecraft's IntTag: one int value (tag type 3).
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
	private final int value;

	private IntTag(int value) {
		this.value = value;
	}

	/**
	 * Always a new tag in this stub; Minecraft returns cached instances for small values.
	 */
	public static IntTag valueOf(int value) {
		return new IntTag(value);
	}

	@Override
	public byte getId() {
		return 3;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	protected String suffix() {
		return "";
	}
}
