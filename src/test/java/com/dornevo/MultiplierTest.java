/*
 * Drives the multiplier block through one long scenario where each step relies on the menu state
 * the previous step left. It opens the menu, cycles through the enchantments a book offers, pays
 * to raise the chosen one by a level, checks the client-side ticker's particles, then disables the
 * block in config. GAME, LEVEL and the helpers come from SmelterTest through the static import, so
 * this test shares that class's world.
 */
package com.dornevo;

import static com.dornevo.SmelterTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class MultiplierTest {
	@Test
	void aPaidBookGainsOneLevelOfTheChosenEnchantmentUpToItsCapAndTheClientTickEmitsParticles() throws Exception {
		ServerPlayer player = GAME.addPlayer("multiplier");
		BlockPos pos = new BlockPos(0, 0, 7);
		LEVEL.m_7731_(pos, DorneVoMod.MULTIPLIER.get().m_49966_(), 3);
		use(player, pos);
		MultiplierMenu menu = (MultiplierMenu) player.f_36096_;
		Enchantment vampiric = DorneVoMod.VAMPIRIC.get();
		// Five entries are placed but only three become choices, as the next assertion checks.
		Map<Enchantment, Integer> book = Map.of(vampiric, 3, Enchantments.f_44977_, 6, Enchantments.f_44984_, 3,
				Enchantments.MENDING, 1, Enchantments.f_44986_, 10);
		menu.m_38853_(0).m_5852_(enchanted(Items.f_42690_, book));
		menu.m_38853_(1).m_5852_(new ItemStack(Items.f_151049_, 64));
		// by description id: enchantment.enchantment_smelter.vampiric, then minecraft's efficiency and sharpness
		assertEquals(3, menu.choiceCount());
		assertSame(vampiric, menu.selectedEnchantment());
		// The preview in slot 2 shows the first choice, vampiric, raised from 3 to 4.
		assertEquals(4, EnchantmentHelper.m_44831_(menu.m_38853_(2).m_7993_()).get(vampiric));
		// Button 1 steps from index 0 to index 1, and two presses of button 0 then go 1 to 0 and
		// wrap round to 2, landing on f_44977_.
		assertTrue(menu.m_6366_(player, 1));
		assertSame(Enchantments.f_44984_, menu.selectedEnchantment());
		assertEquals(new MultiplierPolicy.Cost(Items.f_151049_, 4), menu.currentCost());
		assertTrue(menu.m_6366_(player, 0) && menu.m_6366_(player, 0));
		assertSame(Enchantments.f_44977_, menu.selectedEnchantment());
		// With the slot-1 stack still of item f_151049_, the f_44977_ choice shows no preview, so
		// its cost must ask for a different item.
		assertTrue(menu.m_38853_(2).m_7993_().m_41619_());
		menu.m_38853_(1).m_5852_(new ItemStack(Items.f_42616_, 6));
		menu.setCarried(ItemStack.f_41583_);
		menu.m_150399_(2, 0, ClickType.PICKUP, player);
		ItemStack result = menu.getCarried();
		Map<Enchantment, Integer> raised = new HashMap<>(book);
		raised.put(Enchantments.f_44977_, 7);
		// Only f_44977_ changes, from 6 to 7; every other entry of the book is kept as it was.
		assertEquals(raised, EnchantmentHelper.m_44831_(result));
		assertTrue(MultiplierPolicy.isMarked(result));
		assertTrue(menu.m_38853_(0).m_7993_().m_41619_());
		// The book is used up and the payment goes from 6 to 1, so this raise cost five items.
		assertEquals(1, menu.m_38853_(1).m_7993_().m_41613_());
		menu.m_38853_(0).m_5852_(enchanted(Items.f_42690_, Map.of(Enchantments.f_44988_, 9)));
		// A book with f_44988_ at 9 is priced in a third item, six of f_42415_.
		assertEquals(new MultiplierPolicy.Cost(Items.f_42415_, 6), menu.currentCost());

		pos = new BlockPos(0, 0, 9);
		LEVEL.m_7731_(pos, DorneVoMod.MULTIPLIER.get().m_49966_(), 3);
		BlockState state = LEVEL.m_8055_(pos);
		ClientLevel client = new ClientLevel(LEVEL);
		BlockEntityType<?> type = DorneVoMod.MULTIPLIER_BE.get();
		// The server level gets no ticker, so particles come only from the client level.
		assertNull(((MultiplierBlock) state.m_60734_()).m_142354_(LEVEL, state, type));
		@SuppressWarnings("unchecked")
		BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) ((MultiplierBlock) state.m_60734_()).m_142354_(client, state, type);
		for (int i = 0; i < 6; i++) {
			tick(1);
			ticker.tick(client, pos, state, client.m_7702_(pos));
		}
		assertTrue(client.particles().size() >= 4);
		assertTrue(client.particles().stream().anyMatch(p -> p.type() instanceof DustParticleOptions));
		// After six ticks every particle lies inside the block cell at x 0 and z 9, strictly
		// between y 0 and 1.
		assertTrue(client.particles().stream().allMatch(p -> Math.floor(p.x()) == 0 && Math.floor(p.z()) == 9 && p.y() > 0 && p.y() < 1));

		Path config = Path.of("serverconfig/enchantment-gadgets-server.toml");
		String saved = Files.readString(config);
		try {
			// In "$13" Java reads $1 as the group and 3 as a literal, since there is no group 13,
			// so the first vampiric maximum_level of 5 becomes 3.
			Files.writeString(config, saved.replace("multiplier_enabled = true", "multiplier_enabled = false")
					.replaceFirst("(\\[enchantments\\.vampiric][^\\[]*maximum_level = )5", "$13"));
			GAME.reloadConfig();
			menu.m_38853_(0).m_5852_(enchanted(Items.f_42690_, Map.of(vampiric, 3)));
			// With the multiplier disabled and vampiric capped at 3, a level-3 vampiric book
			// offers no choice at all.
			assertEquals(0, menu.choiceCount());
			tick(1);
			// One tick is enough for the open menu to close once the block is disabled.
			assertNull(player.f_36096_);
			use(player, new BlockPos(0, 0, 7));
			assertNull(player.f_36096_);
			// Using the block again opens nothing and sends this translation key as the first
			// client message.
			assertEquals("message.enchantment_smelter.multiplier_disabled",
					((MutableComponent) player.clientMessages().get(0).text()).getKey());
		} finally {
			Files.writeString(config, saved);
			GAME.reloadConfig();
		}
	}
}
