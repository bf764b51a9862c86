/*
 * Tests boot enchantments, reusing ArmorTest's booted game, level and helpers through a static
 * import. Lava Walking turns still lava near the wearer into LavaCrustBlock, which ages and turns
 * back into lava once the boots are removed. Fleetfoot and Sprinter scale the f_22279_ attribute.
 * A heavy enough fall with Explosive Slam damages and pushes a nearby zombie and breaks blocks,
 * while Fall Immunity keeps the player's health.
 */
package com.dornevo;

import static com.dornevo.ArmorTest.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class BootsTest {
	static {
		// Touching game forces ArmorTest's static initializer to run, so the level exists before
		// any test here.
		assertNotNull(game);
	}

	@Test
	void lavaWalkingCrustsStillLavaThatAgesBackIntoLava() {
		for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++)
			level.m_7731_(new BlockPos(2000 + x, 63, z), Blocks.f_49991_.m_49966_(), 3);
		ServerPlayer p = player("lava", 2000, EquipmentSlot.FEET, ench(Items.IRON_BOOTS, DorneVoMod.LAVA_WALKING.get(), 1));
		// Two blocks out along x the lava becomes crust, while the block one step off along z
		// stays lava, so the crust covers a limited shape.
		assertTrue(level.m_8055_(new BlockPos(2002, 63, 0)).m_60713_(DorneVoMod.LAVA_CRUST.get()));
		assertTrue(level.m_8055_(new BlockPos(2002, 63, 1)).m_60713_(Blocks.f_49991_));
		p.setItemSlot(EquipmentSlot.FEET, ItemStack.f_41583_);
		ticks(80);
		// AGE rises once nobody wears the boots, and 200 ticks later the block is lava again.
		assertTrue(level.m_8055_(new BlockPos(2000, 63, 0)).m_61143_(LavaCrustBlock.AGE) > 0);
		ticks(200);
		assertTrue(level.m_8055_(new BlockPos(2000, 63, 0)).m_60713_(Blocks.f_49991_));
	}

	@Test
	void fleetfootAndSprinterFollowBootsAndSprinting() {
		ServerPlayer p = player("fleet", 2100, EquipmentSlot.FEET, ench(Items.IRON_BOOTS, DorneVoMod.FLEETFOOT.get(), 2));
		p.m_6844_(EquipmentSlot.FEET).enchant(DorneVoMod.SPRINTER.get(), 1);
		ticks(1);
		// From a base of 0.1, Fleetfoot level 2 gives 0.11 and sprinting with Sprinter gives 0.121
		// = 0.11 × 1.1, so the two bonuses multiply.
		assertEquals(0.11, p.getAttributeValue(Attributes.f_22279_), 1e-9);
		p.setSprinting(true);
		ticks(1);
		assertEquals(0.121, p.getAttributeValue(Attributes.f_22279_), 1e-9);
		p.setItemSlot(EquipmentSlot.FEET, ItemStack.f_41583_);
		// Removing the boots restores 0.1 at once, with no tick needed.
		assertEquals(0.1, p.getAttributeValue(Attributes.f_22279_), 1e-9);
	}

	@Test
	void slamsHitHostilesBreakCratersAndFallImmunityCancelsDamage() {
		ItemStack boots = ench(Items.IRON_BOOTS, DorneVoMod.EXPLOSIVE_SLAM.get(), 1);
		boots.enchant(DorneVoMod.FALL_IMMUNITY.get(), 1);
		ServerPlayer p = player("slam", 2200, EquipmentSlot.FEET, boots);
		Zombie near = zombie(2202, 0);
		level.m_7731_(new BlockPos(2200, 63, 0), Blocks.STONE.m_49966_(), 3);
		level.m_7731_(new BlockPos(2200, 64, 1), Blocks.STONE.m_49966_(), 3);
		p.causeFallDamage(4.5F);
		// A fall of 4.5 does not trigger the slam. A fall of 6 does, hurting the zombie and
		// pushing it toward +x.
		assertEquals(20, near.m_21223_());
		p.causeFallDamage(6);
		assertTrue(near.m_21223_() < 20 && near.m_20184_().f_82479_ > 0);
		assertTrue(level.m_8055_(new BlockPos(2200, 63, 0)).m_60795_());
		// The fall breaks the block beneath the player but not the one beside it. A flyIntoWall
		// hit breaks that one, and health is still 20 after the falls and the wall hit.
		assertFalse(level.m_8055_(new BlockPos(2200, 64, 1)).m_60795_());
		p.m_6469_(p.m_269291_().flyIntoWall(), 3);
		assertTrue(level.m_8055_(new BlockPos(2200, 64, 1)).m_60795_());
		assertEquals(20, p.m_21223_());
	}
}
