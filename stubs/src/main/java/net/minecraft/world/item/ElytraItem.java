// Stand-in for Minecraft's ElytraItem: wings worn in the chest slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ElytraItem extends Item implements Equipable {
	public ElytraItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public EquipmentSlot m_40402_() {
		return EquipmentSlot.CHEST;
	}
}
