// Stand-in for Minecraft's SwordItem: a tiered weapon with vanilla attack damage and speed, fast on cobweb-like blocks.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.*;

public class SwordItem extends TieredItem {
	private final Multimap<Attribute, AttributeModifier> modifiers;

	public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, properties);
		this.modifiers = attackModifiers(attackDamage + tier.m_6631_(), attackSpeed);
	}

	/**
	 * Lacks Minecraft's cobweb case, which gives 15; every other block gets only 1.5 or 1 here.
	 */
	@Override
	public float getDestroySpeed(ItemStack stack, BlockState state) {
		return state.m_204336_(BlockTags.f_278398_) ? 1.5F : 1.0F;
	}

	@Override
	public boolean canPerformAction(ItemStack stack, ToolAction action) {
		return ToolActions.DEFAULT_SWORD_ACTIONS.contains(action);
	}

	@Override
	public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? modifiers : super.getDefaultAttributeModifiers(slot);
	}
}
