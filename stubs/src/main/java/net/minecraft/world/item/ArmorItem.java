// Stand-in for Minecraft's ArmorItem: armor worn in one slot, giving armor and toughness.
package net.minecraft.world.item;

import com.google.common.collect.*;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;

public class ArmorItem extends Item implements Equipable {
	private final ArmorItem.Type type;
	private final int defense;
	private final float toughness;

	public ArmorItem(ArmorItem.Type type, int defense, float toughness, Item.Properties properties) {
		super(properties);
		this.type = type;
		this.defense = defense;
		this.toughness = toughness;
	}

	@Override
	public EquipmentSlot m_40402_() {
		return type.slot;
	}

	@Override
	public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
		if (slot != type.slot) return super.getDefaultAttributeModifiers(slot);
		// This stub gives only armor and toughness, where Minecraft also adds knockback resistance
		// when the armor's material has any.
		return ImmutableMultimap.of(
				Attributes.ARMOR, new AttributeModifier(type.uuid, "Armor modifier", defense, AttributeModifier.Operation.ADDITION),
				Attributes.ARMOR_TOUGHNESS, new AttributeModifier(type.uuid, "Armor toughness", toughness, AttributeModifier.Operation.ADDITION));
	}

	public enum Type {
		HELMET(EquipmentSlot.HEAD, 11, "2AD3F246-FEE1-4E67-B886-69FD380BB150"),
		CHESTPLATE(EquipmentSlot.CHEST, 16, "9F3D476D-C118-4544-8365-64846904B48E"),
		LEGGINGS(EquipmentSlot.LEGS, 15, "D8499B04-0E66-4726-AB29-64469D734E0D"),
		BOOTS(EquipmentSlot.FEET, 13, "845DB27C-C624-495F-8C9F-6020A9A58B6B");

		private final EquipmentSlot slot;
		private final int baseDurability;
		private final UUID uuid;

		Type(EquipmentSlot slot, int baseDurability, String uuid) {
			this.slot = slot;
			this.baseDurability = baseDurability;
			this.uuid = UUID.fromString(uuid);
		}

		public int durability(int multiplier) {
			return baseDurability * multiplier;
		}
	}
}
