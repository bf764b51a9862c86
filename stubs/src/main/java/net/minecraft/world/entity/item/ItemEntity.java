// Stand-in for Minecraft's ItemEntity: a dropped stack with a pickup delay, an optional owner and an age.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class ItemEntity extends Entity {
	private static final int LIFETIME = 6000;
	private ItemStack item = ItemStack.f_41583_;
	private int pickupDelay;
	private int age;
	private float health = 5.0F;
	@Nullable private UUID target;
	@Nullable private Entity thrower;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		m_6034_(x, y, z);
		this.item = stack;
	}

	public ItemStack m_32055_() {
		return item;
	}

	public void m_32061_() {
		pickupDelay = 0;
	}

	public void setPickUpDelay(int ticks) {
		pickupDelay = ticks;
	}

	public void m_266426_(@Nullable UUID target) {
		this.target = target;
	}

	public void setThrower(@Nullable Entity thrower) {
		this.thrower = thrower;
	}

	@Nullable
	public Entity m_19749_() {
		return thrower;
	}

	/**
	 * Unlike Minecraft, this stub never moves an item or merges it with nearby ones, and the
	 * lifetime is fixed at 6000 ticks where Forge takes it from the item.
	 */
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (pickupDelay > 0 && pickupDelay != 32767) {
			pickupDelay--;
		}
		if (item.m_41619_() || ++age >= LIFETIME) {
			m_146870_();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_213877_() || m_9236_().f_46443_) {
			return false;
		}
		health -= amount;
		if (health <= 0.0F) {
			m_146870_();
		}
		return true;
	}

	@Override
	public void m_6123_(Player player) {
		if (m_9236_().f_46443_ || pickupDelay > 0 || target != null && !target.equals(player.m_20148_())) {
			return;
		}
		int before = item.m_41613_();
		if (player.m_150109_().m_36054_(item) && item.m_41619_()) {
			m_146870_();
			item.m_41764_(before);
		}
	}
}
