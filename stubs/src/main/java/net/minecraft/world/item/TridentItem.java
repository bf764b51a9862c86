// Stand-in for Minecraft's TridentItem: a melee and thrown weapon with vanilla attack damage and speed.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;

public class TridentItem extends Item {
	private final Multimap<Attribute, AttributeModifier> modifiers = attackModifiers(8.0D, -2.9D);

	public TridentItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? modifiers : super.getDefaultAttributeModifiers(slot);
	}
}
