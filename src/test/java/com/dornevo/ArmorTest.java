/*
 * Tests armor enchantments on a server level that is booted once and shared as static fields,
 * which BootsTest also uses through a static import. The helpers build an enchanted stack, add a
 * player at a given x with one slot filled, advance the level by n ticks, and spawn a zombie. Each
 * test works in its own x range (1000, 1100, 1200 and so on) so that entities from different tests
 * stay apart. The tests cover regeneration timing, Crafter output, helmet effects across swaps,
 * respawn and login, sneak invisibility with its cooldown, and auras.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class ArmorTest {
	static final StandInGame game = StandInGame.boot(Path.of("."));
	static final ServerLevel level = game.level();

	static ItemStack ench(Item item, Enchantment e, int lvl) {
		ItemStack s = new ItemStack(item);
		s.enchant(e, lvl);
		return s;
	}

	static ServerPlayer player(String name, double x, EquipmentSlot slot, ItemStack worn) {
		ServerPlayer p = game.addPlayer(name);
		p.m_6034_(x + 0.5, 64, 0.5);
		p.setItemSlot(slot, worn);
		return p;
	}

	static void ticks(int n) {
		for (int i = 0; i < n; i++) level.tick();
	}

	static Zombie zombie(double x, double z) {
		Zombie z0 = new Zombie(level);
		z0.m_6034_(x + 0.5, 64, z + 0.5);
		level.m_7967_(z0);
		return z0;
	}

	@Test
	void regenerationHealsOnTheIntervalOfItsLevel() {
		ServerPlayer p = player("regen", 1000, EquipmentSlot.CHEST, ench(Items.IRON_CHESTPLATE, DorneVoMod.REGENERATION.get(), 5));
		p.setHealth(10);
		ticks(40);
		// Level 5 heals 2 in 40 ticks, taking health from 10 to 12.
		assertEquals(12, p.m_21223_());
		p.setItemSlot(EquipmentSlot.CHEST, ench(Items.IRON_CHESTPLATE, DorneVoMod.REGENERATION.get(), 4));
		// After the chestplate drops to level 4, 120 more ticks add only 2, so the interval grows
		// longer as the level falls.
		ticks(120);
		assertEquals(14, p.m_21223_());
	}

	@Test
	void crafterDuplicatesCraftedSmeltedAndBrewedResults() {
		ServerPlayer p = player("crafter", 1100, EquipmentSlot.HEAD, ench(Items.IRON_HELMET, DorneVoMod.CRAFTER.get(), 1));
		CraftingMenu table = new CraftingMenu(1, p.m_150109_());
		p.f_36096_ = table;
		table.m_38853_(0).m_5852_(new ItemStack(Items.f_42415_, 2));
		// Taking the crafted result puts 2 on the cursor while inventory slot 0 also gets 2, so
		// the output appears twice.
		table.m_150399_(0, 0, ClickType.PICKUP, p);
		assertEquals(2, table.getCarried().m_41613_());
		assertEquals(2, p.m_150109_().m_8020_(0).m_41613_());
		// Every slot is filled, and slot 35 is one short of a full stack of the smelted item. Of
		// the 3 duplicated items only 1 fits, so the other 2 must drop as an ItemEntity.
		for (int i = 0; i < 36; i++) p.m_150109_().m_6836_(i, new ItemStack(Items.f_42517_, 64));
		p.m_150109_().m_6836_(35, new ItemStack(Items.f_151049_, 63));
		FurnaceMenu furnace = new BlastFurnaceMenu(2, p.m_150109_());
		p.f_36096_ = furnace;
		furnace.m_38853_(2).m_5852_(new ItemStack(Items.f_151049_, 3));
		furnace.m_150399_(2, 0, ClickType.PICKUP, p);
		assertTrue(level.entities().stream().anyMatch(e -> e instanceof ItemEntity item
				&& item.m_32055_().m_150930_(Items.f_151049_) && item.m_32055_().m_41613_() == 2));
		for (int i = 0; i < 36; i++) p.m_150109_().m_6836_(i, ItemStack.f_41583_);
		BrewingStandMenu stand = new BrewingStandMenu(3, p.m_150109_());
		p.f_36096_ = stand;
		for (int i = 0; i < 3; i++) stand.m_38853_(i).m_5852_(new ItemStack(Items.POTION));
		stand.brew();
		// Brewing tags slot 1 with BREWED_MARKER. After slot 0 is taken, neither the carried stack
		// nor its inventory copy has a tag (m_41782_ is false).
		assertTrue(stand.m_38853_(1).m_7993_().m_41783_().m_128471_(ArmorEnchantmentEvents.BREWED_MARKER));
		stand.m_150399_(0, 0, ClickType.PICKUP, p);
		assertFalse(stand.getCarried().m_41782_());
		assertTrue(p.m_150109_().m_8020_(0).m_150930_(Items.POTION));
		assertFalse(p.m_150109_().m_8020_(0).m_41782_());
	}

	@Test
	void helmetEffectsFollowTheHelmetLoginAndRespawn() {
		ServerPlayer p = player("helmet", 1200, EquipmentSlot.HEAD, ench(Items.IRON_HELMET, DorneVoMod.WATER_BREATHING.get(), 1));
		assertTrue(p.m_21124_(MobEffects.f_19608_).m_267577_());
		p.setItemSlot(EquipmentSlot.HEAD, ench(Items.IRON_HELMET, DorneVoMod.NIGHT_EYE.get(), 1));
		// The first helmet's effect is gone as soon as the helmet is swapped, with no tick in
		// between.
		assertNull(p.m_21124_(MobEffects.f_19608_));
		ServerPlayer again = game.server().m_6846_().respawn(p, true);
		assertTrue(again.m_21124_(MobEffects.f_19611_).m_267577_());
		// This player is built outside the server and given effects before placeNewPlayer. On
		// login the 600-tick f_19611_ effect is removed and the 6000-tick f_19608_ effect stays.
		ServerPlayer legacy = new ServerPlayer(game.server(), level, "legacy");
		legacy.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 600, 0, false, false));
		legacy.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 6000, 0, false, false));
		game.server().m_6846_().placeNewPlayer(legacy);
		assertNull(legacy.m_21124_(MobEffects.f_19611_));
		assertNotNull(legacy.m_21124_(MobEffects.f_19608_));
	}

	@Test
	void sneakingTurnsInvisibleThenCoolsDown() {
		ServerPlayer p = player("sneak", 1300, EquipmentSlot.LEGS, ench(Items.IRON_LEGGINGS, DorneVoMod.TEMPORARY_INVISIBILITY.get(), 5));
		p.setShiftKeyDown(true);
		ticks(1);
		// At level 5 the first sneaking tick gives 240 ticks of the effect.
		assertEquals(240, p.m_21124_(MobEffects.f_19609_).m_19557_());
		p.m_21195_(MobEffects.f_19609_);
		p.setShiftKeyDown(false);
		// Sneaking is released and pressed again to retrigger. Inside the cooldown the second
		// press gives nothing.
		ticks(1);
		p.setShiftKeyDown(true);
		ticks(1);
		assertNull(p.m_21124_(MobEffects.f_19609_));
		// Advancing game time by 600 ticks passes the cooldown, so the next press triggers again.
		level.setGameTime(level.m_46467_() + 600);
		p.setShiftKeyDown(false);
		ticks(1);
		p.setShiftKeyDown(true);
		ticks(1);
		assertNotNull(p.m_21124_(MobEffects.f_19609_));
	}

	@Test
	void aurasStrikeHostilesAroundPlayersAndNameTaggedMobs() {
		ServerPlayer p = player("aura", 1400, EquipmentSlot.CHEST, ench(Items.IRON_CHESTPLATE, DorneVoMod.POISON_AURA.get(), 1));
		p.setItemSlot(EquipmentSlot.HEAD, ench(Items.IRON_HELMET, DorneVoMod.ELECTRIC_AURA.get(), 1));
		// near is 3 blocks from the player, wet is 6 blocks away and stands in the water placed
		// below, and far is 40 blocks away.
		Zombie near = zombie(1403, 0), wet = zombie(1406, 0), far = zombie(1440, 0);
		level.m_7731_(new BlockPos(1406, 64, 0), Blocks.WATER.m_49966_(), 3);
		Villager tagged = new Villager(net.minecraft.world.entity.EntityType.VILLAGER, level);
		tagged.m_6034_(1500.5, 64, 0.5);
		level.m_7967_(tagged);
		ItemStack tag = ench(Items.f_42656_, DorneVoMod.FIRE_AURA.get(), 6);
		tag.enchant(DorneVoMod.WATER_BREATHING.get(), 1);
		// The villager gets its aura from a name tag stored under this persistent-data key, with
		// fire aura level 6 and water breathing on the same tag.
		tagged.getPersistentData().m_128365_("EnchantableNameTagsItem", tag.m_41739_(new CompoundTag()));
		tagged.m_20301_(5);
		Zombie burnt = zombie(1502, 0);
		ticks(20);
		assertNotNull(near.m_21124_(MobEffects.f_19614_));
		// After 20 ticks near is poisoned and down 1 health, the zombie in water is down 2, and
		// far is untouched.
		assertEquals(19, near.m_21223_());
		assertEquals(18, wet.m_21223_());
		assertEquals(20, far.m_21223_());
		assertNull(far.m_21124_(MobEffects.f_19614_));
		assertTrue(burnt.getRemainingFireTicks() > 0);
		assertEquals(19, burnt.m_21223_());
		// The villager's air was set to 5 and is back at 300 with the name tag's water breathing
		// in effect.
		assertEquals(300, tagged.getAirSupply());
	}
}
