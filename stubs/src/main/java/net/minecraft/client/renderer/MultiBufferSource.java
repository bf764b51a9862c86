// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType type);

	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

		/**
		 * Never ends or draws a batch, unlike Minecraft's buffer source.
		 */
		@Override
		public VertexConsumer m_6299_(RenderType type) {
			return builders.computeIfAbsent(type, t -> {
				BufferBuilder builder = new BufferBuilder();
				builder.m_166779_(t.mode(), t.format());
				return builder;
			});
		}

		public Map<RenderType, BufferBuilder> builders() {
			return builders;
		}
	}
}
