// Stand-in for Minecraft's NBT Tag: a typed value with the vanilla type id.
package net.minecraft.nbt;

public interface Tag {
	byte getId();

	Tag m_6426_();

	default String getAsString() {
		return toString();
	}
}
