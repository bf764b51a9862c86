// Stand-in for Minecraft's EnchantmentHelper: reads and writes the enchantments kept in a stack's tag.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import org.jetbrains.annotations.Nullable;

public class EnchantmentHelper {
	public static CompoundTag storeEnchantment(@Nullable ResourceLocation id, int level) {
		CompoundTag entry = new CompoundTag();
		entry.putString("id", String.valueOf(id));
		entry.putShort("lvl", (short) level);
		return entry;
	}

	private static boolean isBook(ItemStack stack) {
		return stack.m_41720_() instanceof EnchantedBookItem;
	}

	public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
		ListTag list = isBook(stack) ? EnchantedBookItem.getEnchantments(stack) : stack.getEnchantmentTags();
		Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
		for (Tag element : list) {
			CompoundTag entry = (CompoundTag) element;
			Enchantment enchantment = byId(entry.getString("id"));
			if (enchantment != null) enchantments.put(enchantment, Math.max(0, Math.min(255, entry.m_128451_("lvl"))));
		}
		return enchantments;
	}

	/**
	 * On an enchanted book this replaces the stored list, or removes it when the map is empty;
	 * Minecraft instead merges each entry into the book's stored enchantments, keeping the higher
	 * level, and removes only Enchantments.
	 */
	public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
		ListTag list = new ListTag();
		enchantments.forEach((enchantment, level) -> {
			if (enchantment != null) list.add(storeEnchantment(BuiltInRegistries.f_256876_.m_7981_(enchantment), level));
		});
		String key = isBook(stack) ? EnchantedBookItem.TAG_STORED_ENCHANTMENTS : "Enchantments";
		if (!list.isEmpty()) {
			stack.m_41784_().m_128365_(key, list);
		} else if (stack.m_41783_() != null) {
			stack.m_41783_().m_128473_(key);
		}
	}

	public static int m_44843_(Enchantment enchantment, ItemStack stack) {
		if (stack.m_41619_()) return 0;
		ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchantment);
		for (Tag element : stack.getEnchantmentTags()) {
			CompoundTag entry = (CompoundTag) element;
			if (id != null && id.equals(ResourceLocation.m_135820_(entry.getString("id")))) {
				return Math.max(0, Math.min(255, entry.m_128451_("lvl")));
			}
		}
		return 0;
	}

	public static int m_44836_(Enchantment enchantment, LivingEntity entity) {
		int highest = 0;
		for (ItemStack stack : enchantment.getSlotItems(entity).values()) {
			highest = Math.max(highest, m_44843_(enchantment, stack));
		}
		return highest;
	}

	@Nullable
	private static Enchantment byId(String id) {
		ResourceLocation location = ResourceLocation.m_135820_(id);
		return location == null ? null : BuiltInRegistries.f_256876_.get(location);
	}
}
