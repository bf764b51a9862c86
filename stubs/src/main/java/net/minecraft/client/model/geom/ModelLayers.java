// Stand-in for Minecraft's ModelLayers: the vanilla model layer names.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
	public static final ModelLayerLocation f_171271_ =
			new ModelLayerLocation(new ResourceLocation("minecraft", "book"), "main");

	private ModelLayers() {
	}
}
