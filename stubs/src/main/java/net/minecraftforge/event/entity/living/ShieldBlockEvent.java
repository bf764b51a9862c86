// Stand-in for Forge's ShieldBlockEvent: a shield is blocking damage; blocked amount and shield wear can change.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class ShieldBlockEvent extends LivingEvent {
	private final DamageSource source;
	private final float originalBlocked;
	private float blocked;
	private boolean shieldTakesDamage = true;

	public ShieldBlockEvent(LivingEntity blocker, DamageSource source, float originalBlockedDamage) {
		super(blocker);
		this.source = source;
		this.originalBlocked = originalBlockedDamage;
		this.blocked = originalBlockedDamage;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public DamageSource getDamageSource() {
		return source;
	}

	public float getOriginalBlockedDamage() {
		return originalBlocked;
	}

	public float getBlockedDamage() {
		return blocked;
	}

	public void setBlockedDamage(float blocked) {
		this.blocked = Math.min(originalBlocked, Math.max(0.0F, blocked));
	}

	public boolean shieldTakesDamage() {
		return shieldTakesDamage;
	}

	public void setShieldTakesDamage(boolean value) {
		shieldTakesDamage = value;
	}
}
