// Stand-in for Minecraft's DamageTypes: the keys of the vanilla damage types.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public interface DamageTypes {
	ResourceKey<DamageType> f_268671_ = key("fall");
	ResourceKey<DamageType> f_268515_ = key("magic");
	ResourceKey<DamageType> f_268530_ = key("indirect_magic");
	ResourceKey<DamageType> f_268482_ = key("dragon_breath");
	ResourceKey<DamageType> FLY_INTO_WALL = key("fly_into_wall");
	ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
	ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
	ResourceKey<DamageType> ON_FIRE = key("on_fire");
	ResourceKey<DamageType> LAVA = key("lava");
	ResourceKey<DamageType> FREEZE = key("freeze");
	ResourceKey<DamageType> DROWN = key("drown");
	ResourceKey<DamageType> WITHER = key("wither");
	ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
	ResourceKey<DamageType> ARROW = key("arrow");
	ResourceKey<DamageType> TRIDENT = key("trident");
	ResourceKey<DamageType> THROWN = key("thrown");
	ResourceKey<DamageType> GENERIC = key("generic");
	/**
	 * Smaller than the real bypasses_armor tag, which also lists types such as starve.
	 */
	Set<ResourceKey<DamageType>> BYPASSES_ARMOR = Set.of(f_268671_, f_268515_, f_268530_, f_268482_, FLY_INTO_WALL,
			ON_FIRE, FREEZE, DROWN, WITHER);
	/**
	 * The real is_projectile tag also covers fireballs and other mob projectiles.
	 */
	Set<ResourceKey<DamageType>> PROJECTILES = Set.of(ARROW, TRIDENT, THROWN);

	private static ResourceKey<DamageType> key(String name) {
		return ResourceKey.create(Registries.DAMAGE_TYPE, new ResourceLocation("minecraft", name));
	}
}
