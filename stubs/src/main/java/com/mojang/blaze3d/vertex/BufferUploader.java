// Stand-in for Mojang's BufferUploader: "draws" a finished buffer by recording it with the render state.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.*;

public final class BufferUploader {
	private static final List<Draw> DRAWN = new ArrayList<>();

	private BufferUploader() {
	}

	public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
		// Only recorded; nothing is drawn.
		DRAWN.add(new Draw(buffer, RenderSystem.isDepthTestEnabled(), RenderSystem.isDepthMaskEnabled()));
	}

	public static List<Draw> drawn() {
		return DRAWN;
	}

	public record Draw(BufferBuilder.RenderedBuffer buffer, boolean depthTest, boolean depthMask) {
	}
}
