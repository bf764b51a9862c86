// Stand-in for Mojang's BufferBuilder: collects the vertices of one batch in memory.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class BufferBuilder implements VertexConsumer {
	private final List<Vertex> vertices = new ArrayList<>();
	private Vertex pending = new Vertex();
	private VertexFormat.Mode mode;
	private VertexFormat format;

	/**
	 * Ignores the format: each vertex keeps every attribute, whereas Mojang's builder writes only
	 * the format's elements into a byte buffer.
	 */
	public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
		if (building()) {
			throw new IllegalStateException("Already building!");
		}
		this.mode = mode;
		this.format = format;
		vertices.clear();
		pending = new Vertex();
	}

	public RenderedBuffer m_231175_() {
		if (!building()) {
			throw new IllegalStateException("Not building!");
		}
		if (vertices.size() % mode.primitiveLength != 0) {
			throw new IllegalStateException(vertices.size() + " vertices do not make whole " + mode + " primitives");
		}
		RenderedBuffer buffer = new RenderedBuffer(mode, format, List.copyOf(vertices));
		vertices.clear();
		mode = null;
		format = null;
		return buffer;
	}

	public boolean building() {
		return mode != null;
	}

	public List<Vertex> vertices() {
		return vertices;
	}

	@Override
	public VertexConsumer vertex(double x, double y, double z) {
		pending.x = (float) x;
		pending.y = (float) y;
		pending.z = (float) z;
		return this;
	}

	@Override
	public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
		pending.color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
		return this;
	}

	@Override
	public VertexConsumer m_7421_(float u, float v) {
		pending.u = u;
		pending.v = v;
		return this;
	}

	@Override
	public VertexConsumer overlayCoords(int u, int v) {
		pending.overlay = v << 16 | u & 0xFFFF;
		return this;
	}

	@Override
	public VertexConsumer uv2(int u, int v) {
		pending.light = v << 16 | u & 0xFFFF;
		return this;
	}

	@Override
	public VertexConsumer normal(float x, float y, float z) {
		pending.nx = x;
		pending.ny = y;
		pending.nz = z;
		return this;
	}

	@Override
	public void m_5752_() {
		// Attributes never set stay zero; Mojang's endVertex throws when a vertex lacks elements
		// of the format.
		if (!building()) {
			throw new IllegalStateException("Not building!");
		}
		vertices.add(pending);
		pending = new Vertex();
	}

	public static final class Vertex {
		public float x, y, z, u, v, nx, ny, nz;
		public int color, overlay, light;

		@Override
		public String toString() {
			return String.format("(%.3f, %.3f, %.3f) #%08X", x, y, z, color);
		}
	}

	public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
	}
}
