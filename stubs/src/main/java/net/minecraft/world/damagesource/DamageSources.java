// Stand-in for Minecraft's DamageSources: factory of the damage sources a level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class DamageSources {
	public DamageSources() {
	}

	/**
	 * Builds the source straight from the key; the game's DamageSources resolves the type through
	 * its registry.
	 */
	public DamageSource source(ResourceKey<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
		return new DamageSource(type, direct, causing);
	}

	public DamageSource source(ResourceKey<DamageType> type) {
		return source(type, null, null);
	}

	public DamageSource m_269075_(Player player) {
		return source(DamageTypes.PLAYER_ATTACK, player, player);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return source(DamageTypes.MOB_ATTACK, mob, mob);
	}

	public DamageSource m_269425_() {
		return source(DamageTypes.f_268515_);
	}

	public DamageSource indirectMagic(Entity direct, @Nullable Entity causing) {
		return source(DamageTypes.f_268530_, direct, causing);
	}

	/**
	 * A new source on each call here, where the game hands back one cached instance per fixed
	 * type.
	 */
	public DamageSource fall() {
		return source(DamageTypes.f_268671_);
	}

	public DamageSource flyIntoWall() {
		return source(DamageTypes.FLY_INTO_WALL);
	}

	public DamageSource onFire() {
		return source(DamageTypes.ON_FIRE);
	}

	public DamageSource lava() {
		return source(DamageTypes.LAVA);
	}

	public DamageSource freeze() {
		return source(DamageTypes.FREEZE);
	}

	public DamageSource drown() {
		return source(DamageTypes.DROWN);
	}

	public DamageSource wither() {
		return source(DamageTypes.WITHER);
	}

	public DamageSource lightningBolt() {
		return source(DamageTypes.LIGHTNING_BOLT);
	}

	public DamageSource generic() {
		return source(DamageTypes.GENERIC);
	}

	public DamageSource arrow(Entity arrow, @Nullable Entity owner) {
		return source(DamageTypes.ARROW, arrow, owner);
	}

	public DamageSource trident(Entity trident, @Nullable Entity owner) {
		return source(DamageTypes.TRIDENT, trident, owner);
	}
}
