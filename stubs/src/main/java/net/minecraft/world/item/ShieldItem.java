// Stand-in for Minecraft's ShieldItem: a shield held in the offhand that can block.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.common.*;

public class ShieldItem extends Item implements Equipable {
	public ShieldItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public EquipmentSlot m_40402_() {
		return EquipmentSlot.OFFHAND;
	}

	@Override
	public boolean canPerformAction(ItemStack stack, ToolAction action) {
		return ToolActions.DEFAULT_SHIELD_ACTIONS.contains(action);
	}
}
