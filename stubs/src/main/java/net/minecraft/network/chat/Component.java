// Stand-in for Minecraft's Component: a piece of chat text (literal or translated) with style and siblings.
package net.minecraft.network.chat;

import org.jetbrains.annotations.Nullable;

public interface Component {
	static MutableComponent m_237113_(String text) {
		return MutableComponent.literal(text);
	}

	static MutableComponent m_237115_(String key) {
		return MutableComponent.translatable(key, new Object[0]);
	}

	static MutableComponent m_237110_(String key, Object... args) {
		return MutableComponent.translatable(key, args);
	}

	String getString();

	@Nullable
	Integer getColor();

	MutableComponent m_6881_();
}
