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

	static DorneVoMenu open(ServerPlayer player, BlockPos pos) {
		BlockState state = DorneVoMod.ENCHANTMENT_SMELTER.get().m_49966_();
		if (!LEVEL.m_8055_(pos).m_60713_(state.m_60734_())) LEVEL.m_7731_(pos, state, 3);
		use(player, pos);
		return (DorneVoMenu) player.f_36096_;
	}

	static void use(Player player, BlockPos pos) {
		LEVEL.m_8055_(pos).m_60734_().m_6227_(LEVEL.m_8055_(pos), LEVEL, pos, player, InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
	}

	static ItemStack enchanted(Item item, Map<Enchantment, Integer> enchantments) {
		ItemStack stack = new ItemStack(item);
		EnchantmentHelper.m_44865_(enchantments, stack);
		return stack;
	}

	static void click(DorneVoMenu menu, Player player, int slot, int button, ItemStack carried) {
		menu.setCarried(carried);
		menu.m_150399_(slot, button, ClickType.PICKUP, player);
	}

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
		tick(4);
		assertEquals(64, smelter(pos).storedBottles());
		assertEquals(80, menu.requiredBottles());
		assertFalse(smelter(pos).isProcessing());
		menu.m_38853_(1).m_5852_(new ItemStack(Items.f_42590_, 64));
		tick(4);
		assertTrue(smelter(pos).isProcessing() && lit(pos));
		assertEquals(48, smelter(pos).storedBottles());
		click(menu, player, 0, 0, ItemStack.f_41583_);
		assertFalse(smelter(pos).isProcessing() || lit(pos));
		assertEquals(128, smelter(pos).storedBottles());
		click(menu, player, 0, 0, menu.getCarried());
		tick(4);
		tick(96);
		assertTrue(smelter(pos).isProcessing() && lit(pos));
		tick(4);
		assertFalse(smelter(pos).isProcessing() || lit(pos));
		assertTrue(menu.m_38853_(0).m_7993_().m_41619_());
		assertEquals(64, menu.m_38853_(2).m_7993_().m_41613_());
		assertEquals(16, smelter(pos).pendingOutput());
		click(menu, player, 2, 0, ItemStack.f_41583_);
		assertEquals(64, menu.getCarried().m_41613_());
		tick(4);
		assertEquals(16, menu.m_38853_(2).m_7993_().m_41613_());
		assertEquals(0, smelter(pos).pendingOutput());
	}
}
