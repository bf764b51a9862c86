// Stand-in for Minecraft's StringRepresentable: a value with a serialized lower-case name.
package net.minecraft.util;

public interface StringRepresentable {
	String getSerializedName();
}
