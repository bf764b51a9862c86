// Stand-in for Universal Enchants' EnchantmentHoldersManager: answers the compatibility the caller already worked out.
package fuzs.universalenchants.world.item.enchantment.serialize;

import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentHoldersManager {
	private EnchantmentHoldersManager() {
	}

	public static boolean isCompatibleWith(Enchantment first, Enchantment second, boolean compatible) {
		return compatible;
	}
}
