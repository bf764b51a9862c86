// Stand-in for Minecraft's AbstractHurtingProjectile: a fireball-like projectile pushed by a constant power each tick.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public abstract class AbstractHurtingProjectile extends Projectile {
	public double f_36813_;
	public double f_36814_;
	public double f_36815_;

	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
		super(type, level);
	}

	@Override
	protected float getGravity() {
		return 0.0F;
	}

	/**
	 * Unlike Minecraft, no inertia slows the projectile here; the power is only added.
	 */
	@Override
	public void m_8119_() {
		m_20256_(m_20184_().m_82520_(f_36813_, f_36814_, f_36815_));
		super.m_8119_();
	}

	@Override
	protected void onHit(HitResult hit) {
		super.onHit(hit);
		m_146870_();
	}
}
