// Stand-in for Minecraft's DiggerItem: a tiered tool that mines the blocks of one tag fast and performs its tool actions.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;

public class DiggerItem extends TieredItem {
	private final TagKey<Block> blocks;
	private final Set<ToolAction> actions;
	private final Multimap<Attribute, AttributeModifier> modifiers;

	public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Set<ToolAction> actions,
					  Item.Properties properties) {
		super(tier, properties);
		this.blocks = blocks;
		this.actions = actions;
		this.modifiers = attackModifiers(attackDamage + tier.m_6631_(), attackSpeed);
	}

	@Override
	public float getDestroySpeed(ItemStack stack, BlockState state) {
		return state.m_204336_(blocks) ? m_43314_().m_6624_() : 1.0F;
	}

	@Override
	public boolean canPerformAction(ItemStack stack, ToolAction action) {
		return actions.contains(action);
	}

	@Override
	public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? modifiers : super.getDefaultAttributeModifiers(slot);
	}
}
