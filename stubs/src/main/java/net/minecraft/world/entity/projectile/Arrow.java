// Stand-in for Minecraft's Arrow: a shot arrow that damages what it hits by its speed.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class Arrow extends Projectile {
	private double baseDamage = 2.0D;

	public Arrow(EntityType<? extends Arrow> type, Level level) {
		super(type, level);
	}

	public Arrow(Level level, LivingEntity shooter) {
		super(EntityType.ARROW, shooter, level);
	}

	@Override
	protected float getGravity() {
		return 0.05F;
	}

	/**
	 * Minecraft adds a random bonus for critical arrows, which this stub lacks.
	 */
	@Override
	protected void onHitEntity(EntityHitResult hit) {
		int damage = (int) Math.ceil(Math.max(0.0D, m_20184_().m_82553_() * baseDamage));
		if (hit.m_82443_().m_6469_(m_269291_().arrow(this, m_19749_()), damage)) {
			m_146870_();
		} else {
			m_20256_(m_20184_().m_82490_(-0.1D));
		}
	}
}
