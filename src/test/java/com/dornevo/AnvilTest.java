/*
 * Drives the EnchantmentAnvilMenu through its slots the way a player would, using SmelterTest's
 * statically imported GAME, LEVEL, use and enchanted helpers. open places the enchantment anvil at
 * pos, uses it, and casts the player's f_36096_ to the menu. take clears the cursor and clicks
 * output slot 2, so the result lands on the cursor. The one test runs three cases in order on the
 * same menu: splitting the first enchantment onto a book, merging two pickaxes onto the
 * higher-tier one with their durability summed, and applying a marked book whose MultiplierPolicy
 * mark carries over.
 */
package com.dornevo;

import static com.dornevo.SmelterTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class AnvilTest {
	static EnchantmentAnvilMenu open(ServerPlayer player, BlockPos pos) {
		LEVEL.m_7731_(pos, DorneVoMod.ENCHANTMENT_ANVIL.get().m_49966_(), 3);
		use(player, pos);
		return (EnchantmentAnvilMenu) player.f_36096_;
	}

	static ItemStack take(AbstractContainerMenu menu, ServerPlayer player) {
		// The cursor is emptied first so that getCarried afterwards holds only what the click on
		// slot 2 picked up.
		menu.setCarried(ItemStack.f_41583_);
		menu.m_150399_(2, 0, ClickType.PICKUP, player);
		return menu.getCarried();
	}

	@Test
	void booksTakeTheFirstEnchantmentToolsCombineOntoTheHigherTierAndMultipliedLevelsStay() {
		ServerPlayer player = GAME.addPlayer("anvil-book");
		BlockPos pos = new BlockPos(0, 0, 3);
		EnchantmentAnvilMenu menu = open(player, pos);
		player.f_36078_ = 10;
		Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
		enchantments.put(Enchantments.f_44977_, 3);
		enchantments.put(Enchantments.f_44986_, 2);
		menu.m_38853_(0).m_5852_(enchanted(Items.IRON_SWORD, enchantments));
		menu.m_38853_(1).m_5852_(new ItemStack(Items.f_42517_, 2));
		// The sword has two enchantments and the cost shown is 3. That is what takes the player's
		// f_36078_ from 10 to 7 below, while the second enchantment stays on the sword and one of
		// the two slot-1 items is used.
		assertEquals(3, menu.m_39028_());
		ItemStack book = take(menu, player);
		assertEquals(Map.of(Enchantments.f_44977_, 3), EnchantmentHelper.m_44831_(book));
		assertTrue(book.m_150930_(Items.f_42690_));
		assertEquals(7, player.f_36078_);
		assertEquals(Map.of(Enchantments.f_44986_, 2), EnchantmentHelper.m_44831_(menu.m_38853_(0).m_7993_()));
		assertEquals(1, menu.m_38853_(1).m_7993_().m_41613_());
		assertTrue(menu.m_6875_(player));
		// Replacing the block at pos with a plain anvil turns m_6875_ false. The enchantment anvil
		// is put back so the later cases in this test still run on a valid menu.
		LEVEL.m_7731_(pos, Blocks.ANVIL.m_49966_(), 3);
		assertFalse(menu.m_6875_(player));
		LEVEL.m_7731_(pos, DorneVoMod.ENCHANTMENT_ANVIL.get().m_49966_(), 3);

		player.f_36078_ = 30;
		ItemStack stone = enchanted(Items.STONE_PICKAXE, Map.of(Enchantments.f_44984_, 2));
		stone.m_41721_(65);
		ItemStack iron = enchanted(Items.IRON_PICKAXE, Map.of(Enchantments.f_44986_, 1));
		iron.m_41721_(200);
		menu.m_38853_(0).m_5852_(stone);
		menu.m_38853_(1).m_5852_(iron);
		ItemStack combined = take(menu, player);
		assertTrue(combined.m_150930_(Items.IRON_PICKAXE));
		assertEquals(Map.of(Enchantments.f_44984_, 2, Enchantments.f_44986_, 1), EnchantmentHelper.m_44831_(combined));
		// 66/131 + 50/250 + 0.12 of 250 durability left
		assertEquals(250 - (int) Math.round(250 * (66 / 131.0 + 0.2 + 0.12)), combined.m_41773_());

		// The book carries level 7 against the sword's 5, and the result keeps 7 together with the
		// MultiplierPolicy mark.
		ItemStack marked = enchanted(Items.f_42690_, Map.of(Enchantments.f_44977_, 7));
		MultiplierPolicy.mark(marked);
		menu.m_38853_(0).m_5852_(enchanted(Items.DIAMOND_SWORD, Map.of(Enchantments.f_44977_, 5)));
		menu.m_38853_(1).m_5852_(marked);
		ItemStack sword = take(menu, player);
		assertEquals(Map.of(Enchantments.f_44977_, 7), EnchantmentHelper.m_44831_(sword));
		assertTrue(MultiplierPolicy.isMarked(sword));
	}
}
