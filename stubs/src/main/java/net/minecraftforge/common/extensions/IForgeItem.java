// Stand-in for Forge's IForgeItem: item-level hooks Forge adds, answered per item kind.
package net.minecraftforge.common.extensions;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ToolAction;

public interface IForgeItem {
	default boolean canPerformAction(ItemStack stack, ToolAction action) {
		return false;
	}
}
