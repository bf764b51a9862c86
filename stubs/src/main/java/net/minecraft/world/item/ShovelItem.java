// Stand-in for Minecraft's ShovelItem: the shovel, fast on blocks tagged mineable/shovel.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.ToolActions;

public class ShovelItem extends DiggerItem {
	public ShovelItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
		super(attackDamage, attackSpeed, tier, BlockTags.f_144283_, ToolActions.DEFAULT_SHOVEL_ACTIONS, properties);
	}
}
