// Stand-in for Minecraft's ChatFormatting: the text colours the game uses, with their RGB values.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public enum ChatFormatting {
	DARK_PURPLE('5', 0xAA00AA),
	GOLD('6', 0xFFAA00),
	GRAY('7', 0xAAAAAA),
	GREEN('a', 0x55FF55),
	AQUA('b', 0x55FFFF),
	RED('c', 0xFF5555),
	LIGHT_PURPLE('d', 0xFF55FF),
	YELLOW('e', 0xFFFF55),
	WHITE('f', 0xFFFFFF);

	private final char code;
	private final Integer color;

	ChatFormatting(char code, @Nullable Integer color) {
		this.code = code;
		this.color = color;
	}

	@Nullable
	public Integer getColor() {
		return color;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
