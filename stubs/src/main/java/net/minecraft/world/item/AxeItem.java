// Stand-in for Minecraft's AxeItem: the axe, fast on blocks tagged mineable/axe.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.ToolActions;

public class AxeItem extends DiggerItem {
	public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
		super(attackDamage, attackSpeed, tier, BlockTags.f_144280_, ToolActions.DEFAULT_AXE_ACTIONS, properties);
	}
}
