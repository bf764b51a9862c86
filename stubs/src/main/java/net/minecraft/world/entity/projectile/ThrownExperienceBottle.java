// Stand-in for Minecraft's ThrownExperienceBottle: a thrown bottle that bursts into experience orbs where it lands.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownExperienceBottle extends Projectile {
	private ItemStack item = ItemStack.f_41583_;

	public ThrownExperienceBottle(EntityType<? extends ThrownExperienceBottle> type, Level level) {
		super(type, level);
	}

	public ThrownExperienceBottle(Level level, LivingEntity shooter) {
		super(EntityType.EXPERIENCE_BOTTLE, shooter, level);
	}

	public void m_37446_(ItemStack stack) {
		item = stack.m_41777_();
		item.m_41764_(1);
	}

	public ItemStack getItem() {
		return item;
	}

	@Override
	protected float getGravity() {
		return 0.07F;
	}

	@Override
	protected void onHit(HitResult hit) {
		if (m_9236_() instanceof ServerLevel level) {
			// This stub passes 0 as the effect's colour data, where Minecraft passes the water
			// potion colour.
			level.m_5898_(null, 2002, m_20183_(), 0);
			int experience = 3 + level.f_46441_.m_188503_(5) + level.f_46441_.m_188503_(5);
			ExperienceOrb.m_147082_(level, m_20182_(), experience);
			m_146870_();
		}
	}
}
