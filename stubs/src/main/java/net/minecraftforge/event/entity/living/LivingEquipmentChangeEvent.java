// Stand-in for Forge's LivingEquipmentChangeEvent: the item in an equipment slot changed.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.*;

public class LivingEquipmentChangeEvent extends LivingEvent {
	private final EquipmentSlot slot;

	public LivingEquipmentChangeEvent(LivingEntity entity, EquipmentSlot slot) {
		super(entity);
		this.slot = slot;
	}

	public EquipmentSlot getSlot() {
		return slot;
	}
}
