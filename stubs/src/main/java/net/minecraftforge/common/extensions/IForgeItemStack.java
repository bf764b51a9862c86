// Stand-in for Forge's IForgeItemStack: stack-level questions that Forge asks the item.
package net.minecraftforge.common.extensions;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ToolAction;

public interface IForgeItemStack {
	default boolean canPerformAction(ToolAction action) {
		ItemStack self = (ItemStack) this;
		return self.m_41720_().canPerformAction(self, action);
	}
}
