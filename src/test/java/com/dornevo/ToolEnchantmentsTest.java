/*
 * Exercises the mod's tool enchantments in one game and level shared by every test. The static
 * block binds tags before any test runs. Helpers place blocks, equip enchanted tools, break or use
 * blocks, and count block types in inclusive boxes. Tests tick the level to drive work that is
 * spread over ticks, and they unbind any tags they bind, since tags and level outlive each test.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import com.dornevo.client.ClientTreasureHighlights;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class ToolEnchantmentsTest {
	/**
	 * Booted once, so placed blocks persist across tests; each test keeps to its own x range so
	 * their boxes never overlap.
	 */
	static final StandInGame GAME = StandInGame.boot(Path.of("."));
	static final ServerLevel LEVEL = GAME.level();
	/**
	 * Makes its blocks need a diamond tier, as the multitool and quarry tests check.
	 */
	static final TagKey<Block> NEEDS_DIAMOND = TagKey.create(Registries.BLOCK, new ResourceLocation("needs_diamond_tool"));

	static {
		// Putting iron and coal in separate families lets the chain test leave standing the coal
		// ore that touches the iron vein.
		bind(Tags.Blocks.ORES, Blocks.IRON_ORE, Blocks.COAL_ORE);
		bind(ore("iron"), Blocks.IRON_ORE);
		bind(ore("coal"), Blocks.COAL_ORE);
		bind(BlockTags.f_144282_, Blocks.STONE, Blocks.IRON_ORE, Blocks.COAL_ORE, Blocks.OBSIDIAN);
		bind(BlockTags.f_13106_, Blocks.OAK_LOG);
		bind(BlockTags.f_144280_, Blocks.OAK_LOG);
		bind(BlockTags.f_13035_, Blocks.OAK_LEAVES);
		bind(BlockTags.f_144283_, Blocks.DIRT, Blocks.GRASS_BLOCK);
		bind(NEEDS_DIAMOND, Blocks.OBSIDIAN);
	}

	static TagKey<Block> ore(String family) {
		return TagKey.create(Registries.BLOCK, new ResourceLocation("forge", "ores/" + family));
	}

	static void bind(TagKey<Block> tag, Block... blocks) {
		for (Block block : blocks) tag.bind(block);
	}

	static ItemStack tool(Item item, Enchantment enchantment, int level) {
		ItemStack stack = new ItemStack(item);
		stack.enchant(enchantment, level);
		return stack;
	}

	static ServerPlayer player(String name, ItemStack tool, boolean creative) {
		ServerPlayer player = GAME.addPlayer(name);
		player.m_150110_().f_35937_ = creative;
		player.setItemSlot(EquipmentSlot.MAINHAND, tool);
		return player;
	}

	/**
	 * Both corners are inclusive: 200..205, 64..68, 0..5 holds 6 * 5 * 6 = 180 blocks, the chain
	 * test's starting count.
	 */
	static void fill(int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
		for (BlockPos pos : BlockPos.m_121976_(x0, y0, z0, x1, y1, z1)) LEVEL.m_7731_(pos.m_7949_(), block.m_49966_(), 3);
	}

	static int count(int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
		int found = 0;
		for (BlockPos pos : BlockPos.m_121976_(x0, y0, z0, x1, y1, z1)) found += LEVEL.m_8055_(pos).m_60713_(block) ? 1 : 0;
		return found;
	}

	static void breakAt(ServerPlayer player, int x, int y, int z) {
		player.f_8941_.m_9280_(new BlockPos(x, y, z));
	}

	/**
	 * Aims at the centre of the top face of (x, 64, 0); every use target in these tests sits at y
	 * 64 and z 0.
	 */
	static void use(ServerPlayer player, int x) {
		BlockPos pos = new BlockPos(x, 64, 0);
		player.f_8941_.useItemOn(player, LEVEL, player.m_21205_(), InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
	}

	/**
	 * Sums every main-hand modifier of the attribute, e.g. 5.0 and -2.4 for the iron multitool
	 * pickaxe.
	 */
	static double sum(ItemStack stack, Attribute attribute) {
		return stack.getAttributeModifiers(EquipmentSlot.MAINHAND).get(attribute).stream().mapToDouble(AttributeModifier::m_22218_).sum();
	}

	@Test
	void multitoolDigsHarvestsAndUsesLikeEveryToolAndHitsLikeASword() {
		// Not creative, so the four uses below add up to 4 damage on the pickaxe.
		ServerPlayer player = player("multitool", tool(Items.IRON_PICKAXE, DorneVoMod.MULTITOOL.get(), 1), false);
		BlockPos pos = new BlockPos(100, 64, 0);
		// The same 8.0 on a log, dirt and stone shows the pickaxe also digs as an axe and a
		// shovel.
		assertEquals(8.0F, player.getDigSpeed(Blocks.OAK_LOG.m_49966_(), pos));
		assertEquals(8.0F, player.getDigSpeed(Blocks.DIRT.m_49966_(), pos));
		assertEquals(8.0F, player.getDigSpeed(Blocks.STONE.m_49966_(), pos));

		// With f_50450_ briefly in the tag holding dirt and grass and in NEEDS_DIAMOND, only the
		// diamond multitool harvests it; the iron multitool and a plain diamond pickaxe both fail.
		bind(BlockTags.f_144283_, Blocks.f_50450_);
		bind(NEEDS_DIAMOND, Blocks.f_50450_);
		assertFalse(player.m_36298_(Blocks.f_50450_.m_49966_()));
		player.setItemSlot(EquipmentSlot.MAINHAND, tool(Items.DIAMOND_PICKAXE, DorneVoMod.MULTITOOL.get(), 1));
		assertTrue(player.m_36298_(Blocks.f_50450_.m_49966_()));
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_PICKAXE));
		assertFalse(player.m_36298_(Blocks.f_50450_.m_49966_()));
		BlockTags.f_144283_.unbind(Blocks.f_50450_);
		NEEDS_DIAMOND.unbind(Blocks.f_50450_);

		ItemStack pickaxe = tool(Items.IRON_PICKAXE, DorneVoMod.MULTITOOL.get(), 1);
		player.setItemSlot(EquipmentSlot.MAINHAND, pickaxe);
		fill(100, 64, 0, 100, 64, 0, Blocks.OAK_LOG);
		fill(101, 64, 0, 102, 64, 0, Blocks.GRASS_BLOCK);
		fill(103, 64, 0, 103, 64, 0, Blocks.CAMPFIRE);
		// Strips the log, turns grass into a path, tills the second grass into farmland while
		// sneaking, and puts out the campfire.
		use(player, 100);
		use(player, 101);
		player.setShiftKeyDown(true);
		use(player, 102);
		player.setShiftKeyDown(false);
		use(player, 103);
		assertEquals(1, count(100, 64, 0, 100, 64, 0, Blocks.STRIPPED_OAK_LOG));
		assertEquals(1, count(101, 64, 0, 101, 64, 0, Blocks.DIRT_PATH));
		assertEquals(1, count(102, 64, 0, 102, 64, 0, Blocks.FARMLAND));
		assertFalse(LEVEL.m_8055_(new BlockPos(103, 64, 0)).m_61143_(CampfireBlock.f_51227_));
		assertEquals(4, pickaxe.m_41773_());

		assertEquals(5.0D, sum(pickaxe, Attributes.f_22281_), 1.0E-6D);
		assertEquals(-2.4D, sum(pickaxe, Attributes.f_22283_), 1.0E-6D);
	}

	@Test
	void chainHarvestBreaksTheVeinOrTreeOverTicksUntilStopped() {
		ServerPlayer player = player("chain", tool(Items.DIAMOND_PICKAXE, DorneVoMod.CHAIN_HARVEST.get(), 1), true);
		fill(200, 64, 0, 205, 68, 5, Blocks.IRON_ORE);
		fill(199, 64, 0, 199, 64, 0, Blocks.COAL_ORE);
		breakAt(player, 200, 64, 0);
		// One tick removes 33 ores (147 of 180 left) and four more ticks bring the total to 128
		// (52 left), so the vein goes over several ticks while the adjacent coal stays.
		LEVEL.tick();
		assertEquals(180 - 33, count(200, 64, 0, 205, 68, 5, Blocks.IRON_ORE));
		for (int tick = 0; tick < 4; tick++) LEVEL.tick();
		assertEquals(180 - 128, count(200, 64, 0, 205, 68, 5, Blocks.IRON_ORE));
		assertEquals(1, count(199, 64, 0, 199, 64, 0, Blocks.COAL_ORE));

		// One tick clears all five logs and all nine leaves except the farthest two, at x 308 and
		// 309.
		fill(300, 64, 0, 300, 68, 0, Blocks.OAK_LOG);
		fill(301, 68, 0, 309, 68, 0, Blocks.OAK_LEAVES);
		breakAt(player, 300, 64, 0);
		LEVEL.tick();
		assertEquals(0, count(300, 64, 0, 300, 68, 0, Blocks.OAK_LOG));
		assertEquals(2, count(301, 68, 0, 309, 68, 0, Blocks.OAK_LEAVES));
		assertEquals(2, count(308, 68, 0, 309, 68, 0, Blocks.OAK_LEAVES));

		ItemStack pickaxe = player.m_21205_();
		// Each run lets one tick break 33 of 64 ores, then ends the chain by emptying the hand,
		// re-adding the player or posting the stopping event, and expects 31 left after another
		// tick.
		for (int stop = 0; stop < 3; stop++) {
			int x = 400 + stop * 10;
			fill(x, 64, 0, x + 3, 67, 3, Blocks.IRON_ORE);
			breakAt(player, x, 64, 0);
			LEVEL.tick();
			if (stop == 0) {
				player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
				LEVEL.tick();
				player.setItemSlot(EquipmentSlot.MAINHAND, pickaxe);
			} else if (stop == 1) {
				GAME.server().m_6846_().remove(player);
				GAME.server().m_6846_().placeNewPlayer(player);
			} else {
				MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(GAME.server()));
			}
			LEVEL.tick();
			assertEquals(64 - 33, count(x, 64, 0, x + 3, 67, 3, Blocks.IRON_ORE), "stop " + stop);
		}

		// The legacy ore burst clears the two-ore column but breaks only the base log; the legacy
		// timber axe then fells the other two logs.
		player.setItemSlot(EquipmentSlot.MAINHAND, tool(Items.DIAMOND_PICKAXE, DorneVoMod.ORE_BURST_LEGACY.get(), 1));
		fill(500, 64, 0, 500, 65, 0, Blocks.IRON_ORE);
		fill(510, 64, 0, 510, 66, 0, Blocks.OAK_LOG);
		breakAt(player, 500, 64, 0);
		breakAt(player, 510, 64, 0);
		LEVEL.tick();
		assertEquals(0, count(500, 64, 0, 500, 65, 0, Blocks.IRON_ORE));
		assertEquals(2, count(510, 64, 0, 510, 66, 0, Blocks.OAK_LOG));
		player.setItemSlot(EquipmentSlot.MAINHAND, tool(Items.DIAMOND_AXE, DorneVoMod.TIMBER_LEGACY.get(), 1));
		breakAt(player, 510, 65, 0);
		LEVEL.tick();
		assertEquals(0, count(510, 64, 0, 510, 66, 0, Blocks.OAK_LOG));
	}

	@Test
	void quarryBreaksTheHarvestablePickaxeBlocksOfThePlaneFacingTheLook() {
		ServerPlayer player = player("quarry", tool(Items.IRON_PICKAXE, DorneVoMod.QUARRY.get(), 1), true);
		bind(BlockTags.f_144282_, Blocks.BEDROCK);
		fill(600, 64, 0, 603, 66, 1, Blocks.STONE);
		fill(600, 64, 0, 600, 64, 0, Blocks.BEDROCK);
		fill(602, 64, 0, 602, 64, 0, Blocks.DIRT);
		fill(600, 66, 0, 600, 66, 0, Blocks.OBSIDIAN);
		// Clears the 3 x 3 slice at z 0 around the hit except bedrock, dirt and obsidian, giving 6
		// air; 24 - 3 - 6 = 15 stones remain.
		breakAt(player, 601, 65, 0);
		assertEquals(6, count(600, 64, 0, 602, 66, 0, Blocks.AIR));
		assertEquals(15, count(600, 64, 0, 603, 66, 1, Blocks.STONE));
		BlockTags.f_144282_.unbind(Blocks.BEDROCK);

		// Pitch 90 looks straight down, so the plane turns horizontal: the y 64 layer clears,
		// leaving 18 of the 27 stones.
		player.setRot(0.0F, 90.0F);
		fill(610, 63, 0, 612, 65, 2, Blocks.STONE);
		breakAt(player, 611, 64, 1);
		assertEquals(9, count(610, 64, 0, 612, 64, 2, Blocks.AIR));
		assertEquals(18, count(610, 63, 0, 612, 65, 2, Blocks.STONE));
	}

	@Test
	void treasureSenseSendsTheNearestOresInItsRadiusOncePerSixtyTicks() throws ReflectiveOperationException {
		ServerPlayer player = player("treasure", tool(Items.DIAMOND_PICKAXE, DorneVoMod.TREASURE_SENSE.get(), 2), true);
		// The live private set, read by reflection, shows the positions most recently received.
		Field field = ClientTreasureHighlights.class.getDeclaredField("HIGHLIGHTS");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Set<BlockPos> highlights = (Set<BlockPos>) field.get(null);
		// 2197 ores surround the break, but only 512 are sent; the loop checks by squared distance
		// that no sent ore is farther than any unsent one.
		fill(1000, 58, 0, 1012, 70, 12, Blocks.COAL_ORE);
		breakAt(player, 1006, 64, 6);
		assertEquals(512, highlights.size());
		int farthestSent = 0;
		int nearestLeft = Integer.MAX_VALUE;
		for (BlockPos pos : BlockPos.m_121976_(1000, 58, 0, 1012, 70, 12)) {
			int d = (pos.m_123341_() - 1006) * (pos.m_123341_() - 1006) + (pos.m_123342_() - 64) * (pos.m_123342_() - 64)
					+ (pos.m_123343_() - 6) * (pos.m_123343_() - 6);
			if (highlights.contains(pos)) farthestSent = Math.max(farthestSent, d);
			else nearestLeft = Math.min(nearestLeft, d);
		}
		assertTrue(farthestSent <= nearestLeft);

		// A break before sixty ticks have passed sends nothing new; afterwards the set holds only
		// x 1101 to 1113, because 1114 and 1115 lie more than 12 blocks away.
		fill(1100, 64, 0, 1115, 64, 0, Blocks.COAL_ORE);
		breakAt(player, 1100, 64, 0);
		assertEquals(512, highlights.size());
		for (int tick = 0; tick < 60; tick++) LEVEL.tick();
		breakAt(player, 1101, 64, 0);
		Set<BlockPos> line = new HashSet<>();
		for (int x = 1101; x <= 1113; x++) line.add(new BlockPos(x, 64, 0));
		assertEquals(line, highlights);
	}
}
