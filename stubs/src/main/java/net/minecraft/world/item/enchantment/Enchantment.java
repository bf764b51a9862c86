// Stand-in for Minecraft's Enchantment (with Forge's hooks): rarity, fitting items, levels, costs and compatibility.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.ChatFormatting;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
	private final Enchantment.Rarity rarity;
	public final EnchantmentCategory category;
	private final EquipmentSlot[] slots;

	protected Enchantment(Enchantment.Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
		this.rarity = rarity;
		this.category = category;
		this.slots = slots;
	}

	public Map<EquipmentSlot, ItemStack> getSlotItems(LivingEntity entity) {
		Map<EquipmentSlot, ItemStack> items = new LinkedHashMap<>();
		for (EquipmentSlot slot : slots) {
			ItemStack stack = entity.m_6844_(slot);
			if (!stack.m_41619_()) items.put(slot, stack);
		}
		return items;
	}

	public Enchantment.Rarity m_44699_() {
		return rarity;
	}

	public int m_44702_() {
		return 1;
	}

	public int m_6586_() {
		return 1;
	}

	public int m_6183_(int level) {
		return 1 + level * 10;
	}

	public int m_6175_(int level) {
		return m_6183_(level) + 5;
	}

	public final boolean m_44695_(Enchantment other) {
		return m_5975_(other) && other.m_5975_(this);
	}

	protected boolean m_5975_(Enchantment other) {
		return this != other;
	}

	/**
	 * Rebuilt on each call with its own fallback for an enchantment with no id, where Minecraft
	 * builds it once with Util.makeDescriptionId and caches it.
	 */
	public String m_44704_() {
		ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(this);
		return id == null ? "enchantment.unregistered" : "enchantment." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
	}

	public Component m_44700_(int level) {
		MutableComponent name = Component.m_237115_(m_44704_()).m_130940_(m_6589_() ? ChatFormatting.RED : ChatFormatting.GRAY);
		return level == 1 && m_6586_() == 1 ? name : name.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level));
	}

	public boolean m_6081_(ItemStack stack) {
		return canApplyAtEnchantingTable(stack);
	}

	public boolean canApplyAtEnchantingTable(ItemStack stack) {
		return category.m_7454_(stack.m_41720_());
	}

	public boolean isAllowedOnBooks() {
		return true;
	}

	public boolean m_6591_() {
		return false;
	}

	public boolean m_6589_() {
		return false;
	}

	public boolean m_6594_() {
		return true;
	}

	public boolean m_6592_() {
		return true;
	}

	@Override
	public String toString() {
		ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(this);
		return id == null ? super.toString() : id.toString();
	}

	public enum Rarity {
		COMMON,
		UNCOMMON,
		RARE,
		VERY_RARE
	}
}
