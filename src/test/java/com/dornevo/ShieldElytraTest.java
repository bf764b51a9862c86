/*
 * Checks shield and elytra enchantments with the shared helpers, world and ticking from ArmorTest.
 * The shield test stacks five enchantments on one offhand shield and follows a blocked melee hit,
 * a magic hit, a reflected arrow and a sneak-triggered counter. The elytra test stacks five
 * enchantments and reads the velocity left after single ticks.
 */
package com.dornevo;

import static com.dornevo.ArmorTest.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ShieldElytraTest {
	static {
		// Touching game here runs ArmorTest's static setup before any test and fails at once if it
		// left no game.
		assertNotNull(game);
	}

	@Test
	void shieldEnchantmentsActOnBlocksHitsAndProjectiles() {
		ItemStack shield = ench(Items.SHIELD, DorneVoMod.SUNBURST_GUARD.get(), 1);
		shield.enchant(DorneVoMod.PERFECT_GUARD.get(), 1);
		shield.enchant(DorneVoMod.RALLY.get(), 1);
		shield.enchant(DorneVoMod.SPELL_WARD.get(), 2);
		shield.enchant(DorneVoMod.RETURNING_GUARD.get(), 1);
		ServerPlayer p = player("shield", 3000, EquipmentSlot.OFFHAND, shield);
		Villager ally = new Villager(EntityType.VILLAGER, level);
		ally.m_6034_(3002, 64, 0);
		level.m_7967_(ally);
		ally.setTeam("guard");
		p.setTeam("guard");
		Zombie attacker = zombie(3000, 2);
		p.startUsingItem(InteractionHand.OFF_HAND);
		ticks(6);
		p.m_6469_(p.m_269291_().mobAttack(attacker), 6);
		// The 6-point hit taken while using the shield leaves health at 20 and the shield
		// undamaged.
		assertEquals(20, p.m_21223_());
		assertEquals(0, p.m_21206_().m_41773_());
		assertNotNull(attacker.m_21124_(MobEffects.f_19597_));
		assertNotNull(ally.m_21124_(MobEffects.f_19606_));
		assertTrue(p.clientMessages().get(p.clientMessages().size() - 1).actionBar());
		assertEquals(2, p.m_21206_().getTooltipLines(p).size());
		// Resetting this lets the second hit land right after the first.
		p.invulnerableTime = 0;
		p.m_6469_(p.m_269291_().indirectMagic(attacker, attacker), 8);
		// 8 magic damage leaves 16.8, so only 3.2 got through, 40% of 8, with SPELL_WARD at level
		// 2.
		assertEquals(16.8, p.m_21223_(), 1e-5);
		Arrow arrow = new Arrow(level, attacker);
		arrow.m_20334_(0, 0, -1);
		level.m_7967_(arrow);
		ticks(2);
		assertSame(p, arrow.m_19749_());
		// The arrow's owner becomes p, and its z velocity turns positive, reversing the -1 it was
		// launched with.
		assertTrue(arrow.m_20184_().f_82481_ > 0);
		p.setShiftKeyDown(true);
		ticks(1);
		assertTrue(attacker.m_21223_() < 20);
		// One sneaking tick hurts the attacker and drops the shield's tooltip from two lines to
		// one.
		assertEquals(1, p.m_21206_().getTooltipLines(p).size());
	}

	@Test
	void elytraEnchantmentsShapeGliding() {
		ItemStack wings = ench(Items.ELYTRA, DorneVoMod.AFTERBURNER.get(), 1);
		for (var e : new net.minecraft.world.item.enchantment.Enchantment[] {DorneVoMod.AERODYNAMIC.get(),
				DorneVoMod.AIR_BRAKE.get(), DorneVoMod.UPDRAFT.get(), DorneVoMod.CLOUDSTEP.get()}) wings.enchant(e, 1);
		ServerPlayer p = player("glider", 3100, EquipmentSlot.CHEST, wings);
		p.m_6034_(3100.5, 100, 0.5);
		p.setFallFlying(true);
		p.setSprinting(true);
		Vec3 v = glide(p, -0.5, 1);
		// The first sprinting glide multiplies z by 1.85 × 1.0015 and lifts y from -0.5 to -0.46;
		// the identical second glide gets only 1.0015, so the 1.85 factor does not repeat on the
		// next tick.
		assertEquals(1.85 * 1.0015, v.f_82481_, 1e-9);
		assertEquals(-0.46, v.f_82480_, 1e-9);
		assertEquals(1.0015, glide(p, -0.5, 1).f_82481_, 1e-9);
		p.setSprinting(false);
		p.setShiftKeyDown(true);
		v = glide(p, -0.5, 1);
		// Sneaking scales z by 0.72 and cuts the fall from -0.5 to -0.2.
		assertEquals(1.0015 * 0.72, v.f_82481_, 1e-9);
		assertEquals(-0.2, v.f_82480_, 1e-9);
		p.setShiftKeyDown(false);
		level.m_7731_(new BlockPos(3100, 95, 0), Blocks.f_49991_.m_49966_(), 3);
		glide(p, 0, 1);
		// With the block five below, feeding the last vertical speed back in settles y at 0.025.
		assertEquals(0.025, glide(p, p.m_20184_().f_82480_, 1).f_82480_, 1e-9);
		level.m_7731_(new BlockPos(3100, 97, 0), Blocks.STONE.m_49966_(), 3);
		p.setFallFlying(false);
		ticks(1);
		// Stone two blocks lower, then ending the flight for a tick, leaves effect f_19591_ on the
		// player.
		assertNotNull(p.m_21124_(MobEffects.f_19591_));
	}

	/**
	 * Each call sets the velocity afresh from (0, y, z), runs one world tick and returns the
	 * velocity that tick left behind.
	 */
	static Vec3 glide(ServerPlayer p, double y, double z) {
		p.m_20334_(0, y, z);
		ticks(1);
		return p.m_20184_();
	}
}
