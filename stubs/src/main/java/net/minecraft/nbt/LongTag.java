// Stand-in for Minecraft's LongTag: one long value (tag type 4).
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
	private final long value;

	private LongTag(long value) {
		this.value = value;
	}

	/**
	 * Always a new tag in this stub; Minecraft returns cached instances for small values.
	 */
	public static LongTag valueOf(long value) {
		return new LongTag(value);
	}

	@Override
	public byte getId() {
		return 4;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	protected String suffix() {
		return "L";
	}
}
