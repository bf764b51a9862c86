// Stand-in for Forge's ItemAttributeModifierEvent: lets listeners change a stack's attribute modifiers for a slot.
package net.minecraftforge.event;

import com.google.common.collect.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
	private final ItemStack stack;
	private final EquipmentSlot slotType;
	private final Multimap<Attribute, AttributeModifier> originalModifiers;
	private Multimap<Attribute, AttributeModifier> modifiableModifiers;

	public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType, Multimap<Attribute, AttributeModifier> modifiers) {
		this.stack = stack;
		this.slotType = slotType;
		this.originalModifiers = ImmutableMultimap.copyOf(modifiers);
	}

	private Multimap<Attribute, AttributeModifier> modifiable() {
		if (modifiableModifiers == null) {
			modifiableModifiers = HashMultimap.create(originalModifiers);
		}
		return modifiableModifiers;
	}

	public Multimap<Attribute, AttributeModifier> getOriginalModifiers() {
		return originalModifiers;
	}

	public Multimap<Attribute, AttributeModifier> getModifiers() {
		return modifiableModifiers == null ? originalModifiers : Multimaps.unmodifiableMultimap(modifiableModifiers);
	}

	/**
	 * Only adding is offered here; Forge's event can also remove modifiers.
	 */
	public boolean addModifier(Attribute attribute, AttributeModifier modifier) {
		return modifiable().put(attribute, modifier);
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public EquipmentSlot getSlotType() {
		return slotType;
	}
}
