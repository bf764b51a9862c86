// Stand-in for Minecraft's BlockTags: the block tag keys the mod names, under their vanilla ids.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> f_13106_ = create("logs");
	public static final TagKey<Block> f_13035_ = create("leaves");
	public static final TagKey<Block> f_13076_ = create("fire");
	public static final TagKey<Block> f_144280_ = create("mineable/axe");
	public static final TagKey<Block> f_144281_ = create("mineable/hoe");
	public static final TagKey<Block> f_144282_ = create("mineable/pickaxe");
	public static final TagKey<Block> f_144283_ = create("mineable/shovel");
	public static final TagKey<Block> f_278398_ = create("sword_efficient");

	private BlockTags() {
	}

	private static TagKey<Block> create(String path) {
		return TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", path));
	}
}
