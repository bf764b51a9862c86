// Stand-in for Minecraft's ThrownTrident: a thrown trident carrying its item, dealing damage once, picked up by its owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ThrownTrident extends Projectile {
	private ItemStack f_37555_ = new ItemStack(Items.TRIDENT);
	private boolean dealtDamage;

	public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
		super(type, level);
	}

	public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
		super(EntityType.TRIDENT, shooter, level);
		this.f_37555_ = stack.m_41777_();
	}

	@Override
	protected float getGravity() {
		return 0.05F;
	}

	@Override
	public void m_8119_() {
		if (inGroundTime > 4) {
			dealtDamage = true;
		}
		super.m_8119_();
	}

	@Override
	protected boolean canHitEntity(Entity entity) {
		return !dealtDamage && super.canHitEntity(entity);
	}

	@Override
	protected void onHitEntity(EntityHitResult hit) {
		dealtDamage = true;
		// This stub always deals 8 damage, where Minecraft adds the enchantment damage bonus
		// against the target; it also has no loyalty return or channeling lightning.
		hit.m_82443_().m_6469_(m_269291_().trident(this, m_19749_() == null ? this : m_19749_()), 8.0F);
		m_20256_(m_20184_().multiply(-0.01D, -0.1D, -0.01D));
	}

	@Override
	public void m_6123_(Player player) {
		if ((inGround || dealtDamage) && (m_19749_() == null || m_19749_() == player)
				&& player.m_150109_().m_36054_(f_37555_.m_41777_())) {
			m_146870_();
		}
	}
}
