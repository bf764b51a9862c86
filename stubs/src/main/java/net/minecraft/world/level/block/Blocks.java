// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its jobs use, registered under vanilla ids.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.*;

public class Blocks {
	public static final Block AIR = register("air", new Block(Properties.m_284310_().air().noCollission().m_222994_()));
	public static final Block STONE = register("stone", new Block(rock(MapColor.STONE, 1.5F).drops("minecraft:cobblestone")));
	public static final Block DEEPSLATE = register("deepslate",
			new Block(rock(MapColor.DEEPSLATE, 3.0F).drops("minecraft:cobbled_deepslate")));
	public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.m_284310_()
			.m_284180_(MapColor.GRASS).m_60978_(0.6F).m_60918_(SoundType.GRASS).drops("minecraft:dirt")));
	public static final Block DIRT = register("dirt", new Block(Properties.m_284310_()
			.m_284180_(MapColor.DIRT).m_60978_(0.5F).m_60918_(SoundType.GRAVEL)));
	public static final Block DIRT_PATH = register("dirt_path", new Block(Properties.m_284310_()
			.m_284180_(MapColor.DIRT).m_60978_(0.65F).m_60918_(SoundType.GRASS).drops("minecraft:dirt")));
	public static final Block FARMLAND = register("farmland", new Block(Properties.m_284310_()
			.m_284180_(MapColor.DIRT).m_60978_(0.6F).m_60918_(SoundType.GRAVEL).drops("minecraft:dirt")));
	/**
	 * Logs, grass, path, farmland, leaves and magma are plain Block here, without the axis,
	 * spreading, decay or contact damage of Minecraft's own subclasses.
	 */
	public static final Block OAK_LOG = register("oak_log", new Block(wood()));
	public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", new Block(wood()));
	public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.m_284310_()
			.m_284180_(MapColor.PLANT).m_60978_(0.2F).m_60918_(SoundType.GRASS).m_60955_().m_222994_()));
	public static final Block COAL_ORE = register("coal_ore", new Block(rock(MapColor.STONE, 3.0F).drops("minecraft:coal")));
	public static final Block IRON_ORE = register("iron_ore", new Block(rock(MapColor.STONE, 3.0F).drops("minecraft:raw_iron")));
	public static final Block OBSIDIAN = register("obsidian", new Block(rock(MapColor.f_283927_, 50.0F).m_60913_(50.0F, 1200.0F)));
	public static final Block BEDROCK = register("bedrock", new Block(Properties.m_284310_()
			.m_284180_(MapColor.STONE).m_60913_(-1.0F, 3600000.0F).m_222994_()));
	public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.m_284310_()
			.m_284180_(MapColor.WATER).noCollission().m_60978_(100.0F).m_222994_()));
	public static final Block f_49991_ = register("lava", new LiquidBlock(Fluids.LAVA, Properties.m_284310_()
			.m_284180_(MapColor.FIRE).noCollission().m_60978_(100.0F).m_60953_(state -> 15).m_222994_()));
	public static final Block f_50450_ = register("magma_block", new Block(Properties.m_284310_()
			.m_284180_(MapColor.NETHER).m_60999_().m_60978_(0.5F).m_60953_(state -> 3)));
	public static final Block GLASS = register("glass", new Block(Properties.m_284310_()
			.m_60978_(0.3F).m_60918_(SoundType.GLASS).m_60955_().m_222994_()));
	public static final Block CAMPFIRE = register("campfire", new CampfireBlock(Properties.m_284310_()
			.m_284180_(MapColor.WOOD).m_60978_(2.0F).m_60918_(SoundType.WOOD).m_60955_()
			.m_60953_(state -> state.m_61143_(CampfireBlock.f_51227_) ? 15 : 0)));
	public static final Block ANVIL = register("anvil", new AnvilBlock(anvil()));
	public static final Block CHIPPED_ANVIL = register("chipped_anvil", new AnvilBlock(anvil()));
	public static final Block DAMAGED_ANVIL = register("damaged_anvil", new AnvilBlock(anvil()));

	/**
	 * Only the oak log strips here, whereas Minecraft's table covers every log and wood type.
	 */
	public static final Map<Block, Block> STRIPPABLES = Map.of(OAK_LOG, STRIPPED_OAK_LOG);
	public static final Map<Block, Block> FLATTENABLES = Map.of(GRASS_BLOCK, DIRT_PATH, DIRT, DIRT_PATH);
	public static final Map<Block, Block> TILLABLES = Map.of(GRASS_BLOCK, FARMLAND, DIRT_PATH, FARMLAND, DIRT, FARMLAND);

	private static Properties rock(MapColor color, float strength) {
		return Properties.m_284310_().m_284180_(color).m_60999_().m_60913_(strength, 6.0F).m_60918_(SoundType.STONE);
	}

	private static Properties wood() {
		return Properties.m_284310_().m_284180_(MapColor.WOOD).m_60978_(2.0F).m_60918_(SoundType.WOOD);
	}

	private static Properties anvil() {
		return Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60999_().m_60913_(5.0F, 1200.0F)
				.m_60918_(SoundType.f_56749_);
	}

	private static <T extends Block> T register(String id, T block) {
		BuiltInRegistries.BLOCK.register(new ResourceLocation("minecraft", id), block);
		return block;
	}
}
