// Stand-in for Minecraft's RenderType: a vertex format, a primitive mode and the state to draw them with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

/**
 * Setup here only sets line width 2.5 or binds the texture; vanilla render types also set shader,
 * lightmap and other state.
 */
public class RenderType extends RenderStateShard {
	private static final RenderType LINES = new RenderType("lines", DefaultVertexFormat.f_166851_,
			VertexFormat.Mode.LINES, () -> RenderSystem.lineWidth(2.5F), () -> RenderSystem.lineWidth(1.0F));
	private static final Map<ResourceLocation, RenderType> ENTITY_SOLID = new HashMap<>();

	private final VertexFormat format;
	private final VertexFormat.Mode mode;

	public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, Runnable setup, Runnable clear) {
		super(name, setup, clear);
		this.format = format;
		this.mode = mode;
	}

	public static RenderType m_110504_() {
		return LINES;
	}

	public static RenderType m_110446_(ResourceLocation texture) {
		return ENTITY_SOLID.computeIfAbsent(texture, t -> new RenderType("entity_solid[" + t + "]",
				DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS,
				() -> RenderSystem.setShaderTexture(0, t), () -> RenderSystem.setShaderTexture(0, null)));
	}

	public VertexFormat format() {
		return format;
	}

	public VertexFormat.Mode mode() {
		return mode;
	}
}
