// Stand-in for Minecraft's EnchantedBookItem: a book whose enchantments are stored, not active.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.*;

public class EnchantedBookItem extends Item {
	public static final String TAG_STORED_ENCHANTMENTS = "StoredEnchantments";

	public EnchantedBookItem(Item.Properties properties) {
		super(properties);
	}

	public static ListTag getEnchantments(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		return tag == null ? new ListTag() : tag.m_128437_(TAG_STORED_ENCHANTMENTS, 10);
	}

	public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
		ListTag list = getEnchantments(stack);
		ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(instance.f_44947_);
		boolean added = true;
		for (Tag element : list) {
			CompoundTag entry = (CompoundTag) element;
			if (id != null && id.equals(ResourceLocation.m_135820_(entry.getString("id")))) {
				if (entry.m_128451_("lvl") < instance.f_44948_) entry.putShort("lvl", (short) instance.f_44948_);
				added = false;
				break;
			}
		}
		if (added) list.add(EnchantmentHelper.storeEnchantment(id, instance.f_44948_));
		stack.m_41784_().m_128365_(TAG_STORED_ENCHANTMENTS, list);
	}
}
