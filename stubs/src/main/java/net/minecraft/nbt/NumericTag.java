// Stand-in for Minecraft's NumericTag: a number tag readable as any primitive.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
	public abstract Number getAsNumber();

	protected abstract String suffix();

	@Override
	public Tag m_6426_() {
		return this;
	}

	@Override
	public String getAsString() {
		// Bare number here; the real getAsString keeps the type suffix, as toString does.
		return getAsNumber().toString();
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && getAsNumber().equals(((NumericTag) other).getAsNumber());
	}

	@Override
	public int hashCode() {
		return getAsNumber().hashCode();
	}

	@Override
	public String toString() {
		return getAsNumber() + suffix();
	}
}
