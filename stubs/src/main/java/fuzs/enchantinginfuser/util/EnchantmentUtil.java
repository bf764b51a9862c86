// Stand-in for Enchanting Infuser's EnchantmentUtil: the registered enchantments an item may receive.
package fuzs.enchantinginfuser.util;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Keeps the registered enchantments that fit the stack, by anvil or table check, and that pass the
 * flag filters.
 */
public final class EnchantmentUtil {
	private EnchantmentUtil() {
	}

	public static List<Enchantment> getAvailableEnchantments(ItemStack stack, boolean allowAnvil, boolean treasure,
			boolean undiscoverable, boolean untradeable, boolean curse) {
		List<Enchantment> available = new ArrayList<>();
		BuiltInRegistries.f_256876_.m_123024_().forEach(enchantment -> {
			if (!(allowAnvil ? enchantment.m_6081_(stack) : enchantment.canApplyAtEnchantingTable(stack))) return;
			if (!enchantment.m_6592_() && !undiscoverable || !enchantment.m_6594_() && !untradeable) return;
			if (enchantment.m_6589_() ? !curse : enchantment.m_6591_() && !treasure) return;
			available.add(enchantment);
		});
		return available;
	}
}
