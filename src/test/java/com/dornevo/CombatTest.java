/*
 * Tests weapon enchantments by damaging zombies with player-sourced hits and checking exact
 * health, using the armor formula in the class comment. Players stand at z 500 and zombies are
 * shifted 500 along z, so the two meet. shoot places a projectile 1.5 blocks short of its target
 * moving toward it and runs one tick. seedWithFirstFloat finds a seed whose first random float
 * passes a test, which forces a lightning roll either way. LootTest reuses GAME, LEVEL and these
 * helpers.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.function.Predicate;

import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.fml.loading.StandInGame;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

// Zombies have 20 health and armor 2: a hit of d deals d * (1 - max(2 - d / 2, 0.4) / 25).
class CombatTest {
	static final StandInGame GAME = StandInGame.boot(Path.of("."));
	static final ServerLevel LEVEL = GAME.level();

	/**
	 * enchantments alternates RegistryObject and Integer level. An odd length fails with an index
	 * error on the last pair.
	 */
	static ItemStack item(Item item, Object... enchantments) {
		ItemStack stack = new ItemStack(item);
		for (int i = 0; i < enchantments.length; i += 2) {
			stack.enchant(((RegistryObject<Enchantment>) enchantments[i]).get(), (Integer) enchantments[i + 1]);
		}
		return stack;
	}

	static <T extends Entity> T at(T entity, double x, double z) {
		entity.m_6034_(x, 64, z);
		LEVEL.m_7967_(entity);
		return entity;
	}

	static Zombie zombie(double x, double z) {
		return at(new Zombie(LEVEL), x, z + 500); // away from the other classes' entities
	}

	static ServerPlayer player(String name, double x, ItemStack mainHand) {
		ServerPlayer player = GAME.addPlayer(name);
		player.m_6034_(x, 64, 500);
		player.setItemSlot(EquipmentSlot.MAINHAND, mainHand);
		return player;
	}

	static void hit(LivingEntity target, ServerPlayer player, float amount) {
		target.m_6469_(player.m_269291_().m_269075_(player), amount);
	}

	static void shoot(Projectile projectile, Entity target) {
		// With velocity 3 along z from 1.5 blocks away, the one tick that follows carries the
		// projectile into the target.
		at(projectile, target.m_20185_(), target.m_20189_() - 1.5).m_20334_(0, 0, 3);
		LEVEL.tick();
	}

	static void ticks(int count) {
		for (int i = 0; i < count; i++) LEVEL.tick();
	}

	@Test
	void vampiricHealsByDamageDealtAndKillsButNotFromSunburst() {
		ServerPlayer player = player("vampire", 1100, item(Items.IRON_SWORD, DorneVoMod.VAMPIRIC, 4));
		player.setHealth(10);
		// For d = 10 the armor term is max(2 - 5, 0.4) = 0.4, so the hit deals 10 × 0.984 = 9.84.
		// Level 4 heals 10% of that, 0.984.
		hit(zombie(1100, 2), player, 10); // 9.84 dealt
		assertEquals(10.984, player.m_21223_(), 1e-4);
		player.setItemSlot(EquipmentSlot.MAINHAND, item(Items.IRON_SWORD, DorneVoMod.VAMPIRIC, 5));
		player.setHealth(10);
		hit(zombie(1102, 2), player, 10);
		// Level 5 heals 20% of 9.84, which is 1.968.
		assertEquals(11.968, player.m_21223_(), 1e-4);
		Zombie dying = zombie(1104, 2);
		dying.setHealth(2);
		player.setHealth(4);
		hit(dying, player, 10); // 20% of the 2 health left, plus 2 per level for the kill
		// 20% of 2 is 0.4, and 2 per level at level 5 adds 10, so health goes from 4 to 14.4.
		assertEquals(14.4, player.m_21223_(), 1e-4);

		player.setItemSlot(EquipmentSlot.MAINHAND, item(Items.BOW, DorneVoMod.VAMPIRIC, 5));
		player.setHealth(10);
		shoot(new Arrow(LEVEL, player), zombie(1106, 2)); // 6 damage, 5.904 dealt
		// The arrow deals 6 × 0.984 = 5.904, and level 5 heals 20% of it, 1.1808.
		assertEquals(11.1808, player.m_21223_(), 1e-4);
		player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		player.setHealth(10);
		shoot(new ThrownTrident(LEVEL, player, item(Items.TRIDENT, DorneVoMod.VAMPIRIC, 4)), zombie(1108, 2));
		// The trident's own level 4 applies with nothing held, healing 10% of 7.872.
		assertEquals(10.7872, player.m_21223_(), 1e-4); // 8 damage, 7.872 dealt

		player.m_6034_(1130, 64, 500);
		player.setHealth(10);
		player.setItemSlot(EquipmentSlot.MAINHAND, item(Items.IRON_SWORD, DorneVoMod.VAMPIRIC, 5));
		ItemStack shield = item(Items.SHIELD, DorneVoMod.SUNBURST_GUARD, 1);
		shield.m_41784_().m_128350_("EnchantmentGadgetsSunburstCharge", 20);
		player.setItemSlot(EquipmentSlot.OFFHAND, shield);
		Zombie burned = zombie(1130, 3);
		player.setShiftKeyDown(true);
		LEVEL.tick();
		// The charged shield burns the sneaking player's neighbour, yet the vampiric sword heals
		// nothing from that damage.
		assertTrue(burned.m_21223_() < 14);
		assertEquals(10, player.m_21223_(), 1e-4);
	}

	@Test
	void lightningChargeStrikesWithTheLevelsChance() {
		ServerPlayer player = player("stormcaller", 1200, item(Items.IRON_SWORD, DorneVoMod.LIGHTNING_CHARGE, 1));
		// The first float of the seeded random decides the strike. Under 0.15 the bolt falls, and
		// from 0.15 to below 0.25 it does not.
		LEVEL.f_46441_ = RandomSource.create(seedWithFirstFloat(f -> f < 0.15F));
		Zombie struck = zombie(1200, 2);
		hit(struck, player, 4);
		// The hit is 4 plus a 5 bonus, so 9. The armor term is max(2 - 4.5, 0.4) = 0.4, giving 9 ×
		// 0.984 = 8.856. Without lightning the same hit deals 3.936.
		assertEquals(20 - 8.856, struck.m_21223_(), 1e-4); // 4 + 5
		assertTrue(LEVEL.entities().stream().anyMatch(e -> e instanceof LightningBolt bolt && bolt.isVisualOnly()
				&& bolt.m_20182_().equals(struck.m_20182_()) && bolt.getCause() == player));
		LEVEL.f_46441_ = RandomSource.create(seedWithFirstFloat(f -> f >= 0.15F && f < 0.25F));
		Zombie spared = zombie(1202, 2);
		hit(spared, player, 4);
		assertEquals(20 - 3.936, spared.m_21223_(), 1e-4);
		assertFalse(LEVEL.entities().stream().anyMatch(e -> e instanceof LightningBolt && e.m_20182_().equals(spared.m_20182_())));
	}

	static long seedWithFirstFloat(Predicate<Float> wanted) {
		long seed = 0;
		while (!wanted.test(RandomSource.create(seed).m_188501_())) seed++;
		return seed;
	}

	@Test
	void poisonDecayAndFrostHitsGiveTheirEffects() {
		ServerPlayer player = player("alchemist", 1300, item(Items.IRON_SWORD, DorneVoMod.POISON, 1, DorneVoMod.DECAY, 1, DorneVoMod.FROST, 1));
		Zombie target = zombie(1300, 2);
		hit(target, player, 1);
		// Each of the three level-1 effects lasts 100 ticks.
		assertEquals(100, target.m_21124_(MobEffects.f_19614_).m_19557_());
		assertEquals(100, target.m_21124_(MobEffects.f_19615_).m_19557_());
		assertEquals(100, target.m_21124_(MobEffects.f_19597_).m_19557_());
	}

	@Test
	void momentumStacksUpToFiveAndFadesAfterSixtyTicksOrWithTheWeapon() {
		ServerPlayer player = player("duelist", 1400, item(Items.IRON_SWORD, DorneVoMod.MOMENTUM, 3));
		double plain = player.getAttributeValue(Attributes.f_22283_);
		Zombie target = zombie(1400, 2);
		target.m_21051_(Attributes.f_22276_).setBaseValue(100);
		// Six hits 11 ticks apart stack only to five, giving plain + 1.5, or 0.3 per stack at
		// level 3.
		for (int hits = 0; hits < 6; hits++) {
			ticks(11);
			hit(target, player, 1);
		}
		assertEquals(plain + 1.5, player.getAttributeValue(Attributes.f_22283_), 1e-9);
		// The bonus holds for 59 ticks after the last hit and is gone at the 60th.
		ticks(59);
		assertEquals(plain + 1.5, player.getAttributeValue(Attributes.f_22283_), 1e-9);
		ticks(1);
		assertEquals(plain, player.getAttributeValue(Attributes.f_22283_), 1e-9);
		hit(target, player, 1);
		assertEquals(plain + 0.3, player.getAttributeValue(Attributes.f_22283_), 1e-9);
		player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		LEVEL.tick();
		// With the sword removed, the next tick leaves the value at 4.0.
		assertEquals(4.0, player.getAttributeValue(Attributes.f_22283_), 1e-9);
	}

	@Test
	void executionerHitsHarderAtOrBelowThirtyPercent() {
		ServerPlayer player = player("headsman", 1500, item(Items.IRON_SWORD, DorneVoMod.EXECUTIONER, 3));
		Zombie low = zombie(1500, 2), healthy = zombie(1502, 2);
		low.setHealth(6);
		healthy.setHealth(6.5F);
		// Health 6 of 20 is exactly 30%, so 2 becomes 3. The armor term is max(2 - 1.5, 0.4) =
		// 0.5, so 3 × 0.98 = 2.94 is dealt, leaving 3.06. At 6.5 there is no bonus: 2 × 0.96 =
		// 1.92, leaving 4.58.
		hit(low, player, 2); // 3 after the bonus, 2.94 dealt
		hit(healthy, player, 2);
		assertEquals(3.06, low.m_21223_(), 1e-4);
		assertEquals(4.58, healthy.m_21223_(), 1e-4);
	}
}
