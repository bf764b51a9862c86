// Stand-in for Minecraft's ProtectionEnchantment: the protection kinds, which exclude each other except feather falling.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

public class ProtectionEnchantment extends Enchantment {
	public final ProtectionEnchantment.Type type;

	public ProtectionEnchantment(Enchantment.Rarity rarity, ProtectionEnchantment.Type type, EquipmentSlot... slots) {
		super(rarity, type == Type.FALL ? EnchantmentCategory.ARMOR_FEET : EnchantmentCategory.ARMOR, slots);
		this.type = type;
	}

	@Override
	public int m_6586_() {
		return 4;
	}

	@Override
	protected boolean m_5975_(Enchantment other) {
		if (other instanceof ProtectionEnchantment protection) {
			return type != protection.type && (type == Type.FALL || protection.type == Type.FALL);
		}
		return super.m_5975_(other);
	}

	/**
	 * Unlike Minecraft's enum, these kinds hold no minimum or per-level enchanting cost.
	 */
	public enum Type {
		ALL,
		FIRE,
		FALL,
		EXPLOSION,
		PROJECTILE
	}
}
