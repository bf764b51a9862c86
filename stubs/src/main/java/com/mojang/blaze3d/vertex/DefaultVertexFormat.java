// Stand-in for Mojang's DefaultVertexFormat: the vertex formats the render types use.
package com.mojang.blaze3d.vertex;

import java.util.List;

public final class DefaultVertexFormat {
	public static final VertexFormat f_166851_ =
			new VertexFormat("POSITION_COLOR_NORMAL", List.of("Position", "Color", "Normal"));
	public static final VertexFormat NEW_ENTITY = new VertexFormat("NEW_ENTITY",
			List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));

	private DefaultVertexFormat() {
	}
}
