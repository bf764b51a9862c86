// Stand-in for Minecraft's Fluids: the vanilla fluids, registered and bound to their vanilla fluid tags.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;

public class Fluids {
	public static final Fluid EMPTY = register("empty");
	public static final Fluid WATER = register("water");
	public static final Fluid LAVA = register("lava");

	static {
		FluidTags.f_13131_.bind(WATER);
		FluidTags.f_13132_.bind(LAVA);
	}

	private static Fluid register(String id) {
		return BuiltInRegistries.FLUID.register(new ResourceLocation("minecraft", id), new Fluid(id));
	}
}
