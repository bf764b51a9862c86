// Stand-in for Forge's TierSortingRegistry: whether a tool tier is high enough to get drops from a block.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TierSortingRegistry {
	private static final TagKey<Block> NEEDS_STONE = needs("needs_stone_tool");
	private static final TagKey<Block> NEEDS_IRON = needs("needs_iron_tool");
	private static final TagKey<Block> NEEDS_DIAMOND = needs("needs_diamond_tool");

	private static TagKey<Block> needs(String path) {
		return new TagKey<>(Registries.BLOCK, new ResourceLocation("minecraft", path));
	}

	/**
	 * Only the vanilla level check; Forge uses it just for unsorted tiers and otherwise checks the
	 * tags of higher tiers.
	 */
	public static boolean isCorrectTierForDrops(Tier tier, BlockState state) {
		int level = tier.m_6604_();
		if (level < 3 && state.m_204336_(NEEDS_DIAMOND)) return false;
		if (level < 2 && state.m_204336_(NEEDS_IRON)) return false;
		return level >= 1 || !state.m_204336_(NEEDS_STONE);
	}
}
