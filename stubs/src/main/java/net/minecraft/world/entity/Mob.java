// Stand-in for Minecraft's Mob: a living entity with its own equipment, drop chances, a target and an XP reward.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class Mob extends LivingEntity {
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
	@Nullable private LivingEntity target;
	protected int xpReward;

	public Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
	}

	@Nullable
	public LivingEntity m_5448_() {
		return target;
	}

	public void setTarget(@Nullable LivingEntity target) {
		this.target = target;
	}

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.f_41583_);
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
		detectEquipmentChanges();
	}

	public void setDropChance(EquipmentSlot slot, float chance) {
		dropChances.put(slot, chance);
	}

	@Override
	protected void dropCustomDeathLoot(DamageSource source) {
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = m_6844_(slot);
			// Only the random roll decides here; the game also needs a recent player hit, adds
			// looting, skips curse of vanishing and may damage the drop.
			if (!stack.m_41619_() && m_9236_().f_46441_.m_188501_() < dropChances.getOrDefault(slot, 0.085F)) {
				spawnAtLocation(stack, 0.0F);
				equipment.put(slot, ItemStack.f_41583_);
			}
		}
	}

	@Override
	public int getExperienceReward() {
		return xpReward;
	}
}
