// Stand-in for Minecraft's StringTag: one string value (tag type 8).
package net.minecraft.nbt;

public final class StringTag implements Tag {
	private final String value;

	private StringTag(String value) {
		this.value = value;
	}

	public static StringTag m_129297_(String value) {
		return new StringTag(value);
	}

	@Override
	public byte getId() {
		return 8;
	}

	@Override
	public Tag m_6426_() {
		return this;
	}

	@Override
	public String getAsString() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof StringTag tag && value.equals(tag.value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		// Always double quotes here; real SNBT uses single quotes around text that holds only
		// double quotes.
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
