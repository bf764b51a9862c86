// Stand-in for Minecraft's FluidTags: the fluid tag keys the mod names, under their vanilla ids.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
	public static final TagKey<Fluid> f_13131_ = create("water");
	public static final TagKey<Fluid> f_13132_ = create("lava");

	private FluidTags() {
	}

	private static TagKey<Fluid> create(String path) {
		return TagKey.create(Registries.FLUID, new ResourceLocation("minecraft", path));
	}
}
