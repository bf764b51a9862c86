// Stand-in for Minecraft's ByteTag: one byte value (tag type 1).
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
	private final byte value;

	private ByteTag(byte value) {
		this.value = value;
	}

	/**
	 * Always a new tag in this stub; Minecraft returns a cached instance for every byte.
	 */
	public static ByteTag valueOf(byte value) {
		return new ByteTag(value);
	}

	@Override
	public byte getId() {
		return 1;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	protected String suffix() {
		return "b";
	}
}
