/*
 * Tests loot and utility enchantments with CombatTest's booted game, level and helpers. count sums
 * an item across every inventory slot, and drop spawns a single-item entity at z 500. The tests
 * cover Magnetic sending items and experience to the nearest magnetic wearer and taking kill loot,
 * Soulbound keeping an item through death and respawn, the compacted bottle bursting into
 * experience, and Barter restocking a villager.
 */
package com.dornevo;

import static com.dornevo.CombatTest.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class LootTest {
	/**
	 * Reading GAME forces CombatTest's static initializer to run, so the level exists before any
	 * test here.
	 */
	static final Object BOOTED = GAME;

	static int count(ServerPlayer player, Item item) {
		int count = 0;
		for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
			ItemStack stack = player.m_150109_().m_8020_(slot);
			if (stack.m_150930_(item)) count += stack.m_41613_();
		}
		return count;
	}

	static ItemEntity drop(Item item, double x) {
		return at(new ItemEntity(LEVEL, x, 64, 500, new ItemStack(item)), x, 500);
	}

	@Test
	void magneticPlayersCollectWhatIsNearestToThemAndTakeTheirKillsLoot() {
		// The two magnetic players stand 6 apart. Each pickup goes to whichever is nearer, whether
		// the enchantment is on a helmet or on boots.
		ServerPlayer near = player("magnet", 2000, ItemStack.f_41583_), far = player("lodestone", 2006, ItemStack.f_41583_);
		near.setItemSlot(EquipmentSlot.HEAD, item(Items.IRON_HELMET, DorneVoMod.MAGNETIC, 1));
		far.setItemSlot(EquipmentSlot.FEET, item(Items.IRON_BOOTS, DorneVoMod.MAGNETIC, 1));
		// Even with a 40-tick pickup delay, the item reaches near within 4 ticks.
		drop(Items.f_42415_, 2002).setPickUpDelay(40);
		drop(Items.f_42616_, 2004);
		// The item near throws itself is not pulled back, and the one 11 blocks away is out of
		// range. Both stay alive.
		ItemEntity thrown = near.m_36176_(new ItemStack(Items.f_42517_), true);
		ItemEntity outOfRange = drop(Items.f_151049_, 1989);
		at(new ExperienceOrb(LEVEL, 1997, 64, 500, 7), 1997, 500);
		ticks(4);
		assertEquals(1, count(near, Items.f_42415_));
		assertEquals(1, count(far, Items.f_42616_));
		// The 7-point orb 3 blocks away goes to near.
		assertEquals(7, near.totalExperience());
		assertTrue(outOfRange.m_6084_());
		assertTrue(thrown.m_6084_());

		near.setItemSlot(EquipmentSlot.MAINHAND, item(Items.IRON_SWORD, DorneVoMod.MAGNETIC, 1));
		Zombie victim = zombie(1980, 5);
		victim.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42656_));
		victim.setDropChance(EquipmentSlot.OFFHAND, 1);
		victim.setHealth(1);
		// The kill sends the zombie's certain offhand drop and 12 - 7 = 5 experience straight to
		// near, leaving no entities next to the body.
		hit(victim, near, 5);
		assertEquals(1, count(near, Items.f_42656_));
		assertEquals(12, near.totalExperience());
		assertTrue(LEVEL.entities().stream().noneMatch(e -> e.m_20280_(victim) < 4 && e != victim));
	}

	@Test
	void soulboundItemsStayOutOfTheDropsAndReturnOnRespawn() {
		ServerPlayer player = player("lich", 2100, ItemStack.f_41583_);
		// The sword in slot 3 is soulbound and slot 5 is plain. Only slot 5's items drop, and
		// respawn returns the sword to slot 3 while slot 5 stays empty.
		player.m_150109_().m_6836_(3, item(Items.IRON_SWORD, DorneVoMod.SOULBOUND, 1));
		player.m_150109_().m_6836_(5, new ItemStack(Items.f_42415_, 4));
		player.m_6469_(LEVEL.m_269111_().generic(), 100);
		assertTrue(LEVEL.entities().stream().anyMatch(e -> e instanceof ItemEntity drop && drop.m_32055_().m_150930_(Items.f_42415_)
				&& drop.m_20280_(player) < 4));
		assertTrue(LEVEL.entities().stream().noneMatch(e -> e instanceof ItemEntity drop && drop.m_32055_().m_150930_(Items.IRON_SWORD)
				&& drop.m_20280_(player) < 4));
		ServerPlayer reborn = GAME.server().m_6846_().respawn(player, false);
		assertEquals(1, EnchantmentHelper.m_44843_(DorneVoMod.SOULBOUND.get(), reborn.m_150109_().m_8020_(3)));
		assertTrue(reborn.m_150109_().m_8020_(5).m_41619_());
	}

	@Test
	void aCompactedBottleBurstsIntoNineBottlesOfExperience() {
		ServerPlayer player = player("brewer", 2200, new ItemStack(DorneVoMod.COMPACTED_EXPERIENCE_BOTTLE.get(), 2));
		LEVEL.m_7731_(new BlockPos(2200, 63, 500), Blocks.STONE.m_49966_(), 3);
		player.m_6034_(2200.5, 64, 500.5);
		// A pitch of 90 aims straight down at the stone placed below.
		player.setRot(0, 90);
		player.m_21205_().m_41720_().m_7203_(LEVEL, player, InteractionHand.MAIN_HAND);
		// Using the item takes one of the two bottles.
		assertEquals(1, player.m_21205_().m_41613_());
		ticks(5);
		int experience = LEVEL.entities().stream().filter(e -> e instanceof ExperienceOrb && e.m_20280_(player) < 9)
				.mapToInt(e -> ((ExperienceOrb) e).getValue()).sum();
		// Per the message, nine bottles give 3 to 11 each, so the total lies between 27 and 99.
		assertTrue(experience >= 27 && experience <= 99, "nine bottles of 3 to 11: " + experience);
	}

	@Test
	void aBarterHelmetMakesAVillagerRestockAndThePlayerAHero() {
		ServerPlayer player = player("trader", 2300, ItemStack.f_41583_);
		player.setItemSlot(EquipmentSlot.HEAD, item(Items.IRON_HELMET, DorneVoMod.BARTER, 1));
		Villager villager = at(new Villager(EntityType.VILLAGER, LEVEL), 2300, 502);
		villager.offers().add(new Villager.Offer(1));
		villager.offers().get(0).use();
		// The off hand triggers nothing. The main hand restocks the used offer and gives 60 ticks
		// of f_19595_.
		player.interactOn(villager, InteractionHand.OFF_HAND);
		assertEquals(0, villager.restocks());
		player.interactOn(villager, InteractionHand.MAIN_HAND);
		assertEquals(1, villager.restocks());
		assertFalse(villager.offers().get(0).isOutOfStock());
		assertEquals(60, player.m_21124_(MobEffects.f_19595_).m_19557_());
	}
}
