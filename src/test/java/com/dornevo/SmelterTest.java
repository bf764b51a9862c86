/*
 * Tests the enchantment smelter from opening its menu through feeding, timed processing, output,
 * quick moves, config disabling, saving, breaking, mining and learning. The static helpers and
 * GAME/LEVEL are also used by MultiplierTest. Each test uses its own block position along x and
 * its own player name, because every test shares one level. Costs are worked from the enchantments
 * on the sword: 10 + 25 + 45 = 80 bottles per smelt.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class SmelterTest {
	static final StandInGame GAME = StandInGame.boot(Path.of("."));
	static final ServerLevel LEVEL = GAME.level();

	/**
	 * Places the smelter only when a different block is there, then uses it; the cast fails if the
	 * use opened no smelter menu.
	 */
	static DorneVoMenu open(ServerPlayer player, BlockPos pos) {
		BlockState state = DorneVoMod.ENCHANTMENT_SMELTER.get().m_49966_();
		if (!LEVEL.m_8055_(pos).m_60713_(state.m_60734_())) LEVEL.m_7731_(pos, state, 3);
		use(player, pos);
		return (DorneVoMenu) player.f_36096_;
	}

	/**
	 * Calls the block's own use handler with a hit on the top face, so no real ray trace is
	 * needed.
	 */
	static void use(Player player, BlockPos pos) {
		LEVEL.m_8055_(pos).m_60734_().m_6227_(LEVEL.m_8055_(pos), LEVEL, pos, player, InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
	}

	/**
	 * Writes the whole map at once; MultiplierTest builds its books through this overload.
	 */
	static ItemStack enchanted(Item item, Map<Enchantment, Integer> enchantments) {
		ItemStack stack = new ItemStack(item);
		EnchantmentHelper.m_44865_(enchantments, stack);
		return stack;
	}

	/**
	 * Setting the carried stack first makes the PICKUP click behave like a player holding that
	 * stack over the slot.
	 */
	static void click(DorneVoMenu menu, Player player, int slot, int button, ItemStack carried) {
		menu.setCarried(carried);
		menu.m_150399_(slot, button, ClickType.PICKUP, player);
	}

	/**
	 * Block entities tick only through LEVEL.tick(), so every timing step in these tests goes
	 * through here.
	 */
	static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) LEVEL.tick();
	}

	static DorneVoBlockEntity smelter(BlockPos pos) {
		return (DorneVoBlockEntity) LEVEL.m_7702_(pos);
	}

	static boolean lit(BlockPos pos) {
		return LEVEL.m_8055_(pos).m_61143_(DorneVoBlock.LIT);
	}

	@Test
	void smeltingStoresBottlesProcessesFor100TicksAndTurnsTheItemIntoBottles() {
		ServerPlayer player = GAME.addPlayer("smelter");
		BlockPos pos = new BlockPos(1, 0, 0);
		DorneVoMenu menu = open(player, pos);
		// sharpness II 2*5, mending 15 + 5 single level + 5 treasure, vanishing curse II 30 + 15
		ItemStack sword = enchanted(Items.IRON_SWORD, Map.of(Enchantments.f_44977_, 2, Enchantments.MENDING, 1,
				Enchantments.VANISHING_CURSE, 2));
		click(menu, player, 0, 0, sword);
		click(menu, player, 1, 0, new ItemStack(Items.f_42590_, 64));
		// All 64 bottles are taken in within 4 ticks, but 64 is below the 80 needed, so nothing
		// starts.
		tick(4);
		assertEquals(64, smelter(pos).storedBottles());
		assertEquals(80, menu.requiredBottles());
		assertFalse(smelter(pos).isProcessing());
		menu.m_38853_(1).m_5852_(new ItemStack(Items.f_42590_, 64));
		tick(4);
		assertTrue(smelter(pos).isProcessing() && lit(pos));
		// A second 64 brings storage to 128; processing takes 80 at the start, leaving 48.
		assertEquals(48, smelter(pos).storedBottles());
		click(menu, player, 0, 0, ItemStack.f_41583_);
		assertFalse(smelter(pos).isProcessing() || lit(pos));
		// Taking the sword out mid-process cancels it and refunds all 80, back to 128.
		assertEquals(128, smelter(pos).storedBottles());
		click(menu, player, 0, 0, menu.getCarried());
		tick(4);
		// After the sword goes back, 4 ticks start the smelt and 96 more keep it running; the
		// final 4 finish it, roughly 100 ticks of work.
		tick(96);
		assertTrue(smelter(pos).isProcessing() && lit(pos));
		tick(4);
		assertFalse(smelter(pos).isProcessing() || lit(pos));
		assertTrue(menu.m_38853_(0).m_7993_().m_41619_());
		assertEquals(64, menu.m_38853_(2).m_7993_().m_41613_());
		// The 80 output items split into a full stack of 64 in slot 2 and 16 held as pending.
		assertEquals(16, smelter(pos).pendingOutput());
		click(menu, player, 2, 0, ItemStack.f_41583_);
		assertEquals(64, menu.getCarried().m_41613_());
		tick(4);
		assertEquals(16, menu.m_38853_(2).m_7993_().m_41613_());
		// Once slot 2 is emptied, the pending 16 move into it within 4 ticks.
		assertEquals(0, smelter(pos).pendingOutput());
	}

	@Test
	void menuHandsBackStoredBottlesQuickMovesAndClosesWhenTheSmelterIsDisabled() throws Exception {
		ServerPlayer player = GAME.addPlayer("smelter-menu");
		BlockPos pos = new BlockPos(3, 0, 0);
		DorneVoMenu menu = open(player, pos);
		player.m_150109_().m_6836_(0, new ItemStack(Items.f_42590_, 64));
		player.m_150109_().m_6836_(1, new ItemStack(Items.f_42590_, 1));
		player.m_150109_().m_6836_(2, enchanted(Items.IRON_SWORD, Map.of(Enchantments.f_44977_, 1)));
		// In this menu, slots 30 to 32 hold player inventory slots 0 to 2, so the bottles and then
		// the sword are quick-moved in.
		menu.m_150399_(30, 0, ClickType.QUICK_MOVE, player);
		tick(4);
		menu.m_150399_(31, 0, ClickType.QUICK_MOVE, player);
		tick(4);
		menu.m_150399_(32, 0, ClickType.QUICK_MOVE, player);
		assertEquals(65, smelter(pos).storedBottles());
		assertTrue(menu.m_38853_(0).m_7993_().m_150930_(Items.IRON_SWORD));
		click(menu, player, 1, 1, ItemStack.f_41583_);
		assertEquals(1, menu.getCarried().m_41613_());
		click(menu, player, 1, 0, ItemStack.f_41583_);
		assertEquals(64, menu.getCarried().m_41613_());
		// A right click hands back one of the 65 stored bottles and a left click the other 64,
		// emptying storage.
		assertEquals(0, smelter(pos).storedBottles());
		menu.m_38853_(2).m_5852_(new ItemStack(Items.f_42612_, 5));
		menu.m_150399_(2, 0, ClickType.QUICK_MOVE, player);
		// Quick-moving the five output items lands them in player inventory slot 8.
		assertEquals(5, player.m_150109_().m_8020_(8).m_41613_());

		Path config = Path.of("serverconfig/enchantment-gadgets-server.toml");
		String enabled = Files.readString(config);
		try {
			Files.writeString(config, enabled.replace("enchantment_smelter_enabled = true", "enchantment_smelter_enabled = false"));
			GAME.reloadConfig();
			tick(1);
			// One tick after the config disables the smelter, the open menu is closed; using it
			// again is refused with this message key.
			assertNull(player.f_36096_);
			use(player, pos);
			assertNull(player.f_36096_);
			assertEquals("message.enchantment_smelter.smelter_disabled",
					((MutableComponent) player.clientMessages().get(0).text()).getKey());
		} finally {
			Files.writeString(config, enabled);
			GAME.reloadConfig();
		}
	}

	@Test
	void savingKeepsTheStateAndBreakingDropsItemsStoredBottlesAndPendingOutput() {
		ServerPlayer player = GAME.addPlayer("smelter-state");
		BlockPos pos = new BlockPos(5, 0, 0);
		DorneVoMenu menu = open(player, pos);
		Map<Enchantment, Integer> enchantments = Map.of(Enchantments.f_44977_, 2, Enchantments.MENDING, 1, Enchantments.VANISHING_CURSE, 2);
		for (int i = 0; i < 3; i++) {
			menu.m_38853_(1).m_5852_(new ItemStack(Items.f_42590_, 64));
			// Three loads of 64 store 192 bottles before any sword arrives.
			tick(4);
		}
		click(menu, player, 0, 0, enchanted(Items.IRON_SWORD, enchantments));
		tick(108);
		click(menu, player, 0, 0, enchanted(Items.IRON_SWORD, enchantments));
		// The first smelt takes 80 (112 left) and finishes within 108 ticks, giving 64 output plus
		// 16 pending; the second takes 80 more (32 left) and is 12 ticks in when saved.
		tick(12);
		DorneVoBlockEntity smelter = smelter(pos);
		CompoundTag saved = smelter.saveWithFullMetadata();
		DorneVoBlockEntity loaded = (DorneVoBlockEntity) BlockEntity.loadStatic(pos, LEVEL.m_8055_(pos), saved);
		// Loading the saved tag and saving again must give an identical tag.
		assertEquals(saved, loaded.saveWithFullMetadata());
		assertTrue(saved.m_128403_("ActiveLearner") && saved.m_128403_("LearningCandidate"));
		assertEquals(32, loaded.storedBottles());
		assertEquals(16, loaded.pendingOutput());
		assertEquals(80, loaded.currentRequiredBottles());
		assertEquals(smelter.data().m_6413_(3), loaded.data().m_6413_(3));
		assertTrue(loaded.isProcessing() && loaded.m_8020_(0).m_150930_(Items.IRON_SWORD) && loaded.m_8020_(2).m_41613_() == 64);

		LEVEL.m_46953_(pos, true, player);
		Map<Item, Integer> drops = new java.util.HashMap<>();
		LEVEL.entities().stream().filter(e -> e instanceof ItemEntity && e.m_20183_().equals(pos))
				.map(e -> ((ItemEntity) e).m_32055_()).forEach(s -> drops.merge(s.m_41720_(), s.m_41613_(), Integer::sum));
		// The drops show the in-flight smelt is refunded: 32 stored plus its 80 gives 112 bottles,
		// and the output is 64 in the slot plus 16 pending, 80 in all.
		assertEquals(Map.of(Items.IRON_SWORD, 1, Items.f_42590_, 112, Items.f_42612_, 80, DorneVoMod.ENCHANTMENT_SMELTER_ITEM.get(), 1), drops);
	}

	@Test
	void aSurvivalPlayerGetsTheMinedSmelterWithAPickaxeAndNothingByHand() {
		ServerPlayer player = GAME.addPlayer("smelter-miner");
		for (ItemStack tool : new ItemStack[] {new ItemStack(Items.STONE_PICKAXE), ItemStack.f_41583_}) {
			// The pickaxe run uses x 9 and the empty-hand run x 11; both break the block, but only
			// the pickaxe run drops the smelter item.
			BlockPos pos = new BlockPos(tool.m_41619_() ? 11 : 9, 0, 0);
			LEVEL.m_7731_(pos, DorneVoMod.ENCHANTMENT_SMELTER.get().m_49966_(), 3);
			player.setItemSlot(EquipmentSlot.MAINHAND, tool);
			assertTrue(player.f_8941_.m_9280_(pos) && LEVEL.m_8055_(pos).m_60795_());
			assertEquals(tool.m_41619_() ? 0 : 1, LEVEL.entities().stream().filter(e -> e instanceof ItemEntity item
					&& e.m_20183_().equals(pos) && item.m_32055_().m_150930_(DorneVoMod.ENCHANTMENT_SMELTER_ITEM.get())).count());
		}
	}

	@Test
	void finishingASmeltTeachesTheOwnerItsGadgetEnchantmentsOnceAndKeepsThemSaved() {
		ServerPlayer player = GAME.addPlayer("smelter-knowledge");
		BlockPos pos = new BlockPos(7, 0, 0);
		DorneVoMenu menu = open(player, pos);
		Enchantment magnetic = DorneVoMod.MAGNETIC.get(), oreBurst = DorneVoMod.ORE_BURST_LEGACY.get();
		// Each round smelts one pickaxe carrying magnetic, oreBurst and f_44984_, refilling
		// bottles up to 200 times until slot 0 empties.
		for (int round = 0; round < 2; round++) {
			click(menu, player, 0, 0, enchanted(Items.IRON_PICKAXE, Map.of(magnetic, 1, oreBurst, 1, Enchantments.f_44984_, 1)));
			for (int i = 0; i < 200 && !menu.m_38853_(0).m_7993_().m_41619_(); i++) {
				menu.m_38853_(1).m_5852_(new ItemStack(Items.f_42590_, 64));
				tick(4);
			}
		}
		// Only one learned message across both rounds, naming magnetic, so a repeat smelt teaches
		// nothing new.
		assertEquals(1, player.systemMessages().size());
		MutableComponent told = (MutableComponent) player.systemMessages().get(0);
		assertEquals("message.enchantment_smelter.enchantment_learned", told.getKey());
		assertEquals(magnetic.m_44700_(1).getString(), ((net.minecraft.network.chat.Component) told.getArgs()[0]).getString());
		EnchantmentKnowledge before = EnchantmentKnowledge.get(GAME.server());
		LEVEL.m_8895_().reload();
		EnchantmentKnowledge after = EnchantmentKnowledge.get(GAME.server());
		// Reloading gives a new knowledge instance that still knows magnetic, so the knowledge is
		// saved; oreBurst and f_44984_ are never learnt.
		assertNotSame(before, after);
		assertTrue(after.knows(player.m_20148_(), magnetic));
		assertFalse(after.knows(player.m_20148_(), oreBurst) || after.knows(player.m_20148_(), Enchantments.f_44984_));
	}
}
