// Stand-in for Mojang's VertexFormat: the named list of attributes a vertex carries, and primitive modes.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
	private final String name;
	private final List<String> elements;

	public VertexFormat(String name, List<String> elements) {
		this.name = name;
		this.elements = List.copyOf(elements);
	}

	@Override
	public String toString() {
		return name + elements;
	}

	public enum Mode {
		LINES(2),
		TRIANGLES(3),
		QUADS(4);

		public final int primitiveLength;

		Mode(int primitiveLength) {
			this.primitiveLength = primitiveLength;
		}
	}
}
