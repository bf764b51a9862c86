// Stand-in for Minecraft's ParticleTypes: the particle kinds the mod spawns, under their vanilla ids.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these ten types are registered here; vanilla registers every particle type.
 */
public final class ParticleTypes {
	public static final SimpleParticleType f_123744_ = simple("flame", false);
	public static final SimpleParticleType f_123762_ = simple("smoke", false);
	public static final SimpleParticleType f_123777_ = simple("campfire_cosy_smoke", true);
	public static final SimpleParticleType f_123796_ = simple("cloud", false);
	public static final SimpleParticleType f_123810_ = simple("end_rod", false);
	public static final SimpleParticleType f_123813_ = simple("explosion", true);
	public static final SimpleParticleType f_123815_ = simple("firework", false);
	public static final SimpleParticleType f_175827_ = simple("glow", false);
	public static final SimpleParticleType f_175830_ = simple("electric_spark", false);
	public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>(false));

	private ParticleTypes() {
	}

	private static SimpleParticleType simple(String id, boolean overrideLimiter) {
		return register(id, new SimpleParticleType(overrideLimiter));
	}

	private static <T extends ParticleType<?>> T register(String id, T type) {
		BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation("minecraft", id), type);
		return type;
	}
}
