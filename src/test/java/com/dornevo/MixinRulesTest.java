/*
 * Checks, one rule per test, how the mod's enchantment behaviour shows up in the running game and
 * in the Enchanting Infuser and Universal Enchants code. The rules covered are armor-piercing
 * damage, config caps and disabling, which of the mod's enchantments accept one item, movement and
 * trident handling, exhaustion scaling, compatible pairs, and anvil-scoped compatibility answers.
 * Every test shares the single booted GAME and its level, so each adds players under its own name.
 * The config test restores the file in a finally block so that later tests see the original
 * settings.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import fuzs.enchantinginfuser.util.EnchantmentUtil;
import fuzs.enchantinginfuser.world.inventory.InfuserMenu;
import fuzs.universalenchants.world.item.enchantment.serialize.EnchantmentHoldersManager;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class MixinRulesTest {
    /**
     * Booted once from the working directory and reused by every test here, so players, entities
     * and config changes from one test stay visible to the next.
     */
    static final StandInGame GAME = StandInGame.boot(Path.of("."));
    static final Enchantment SHARP = Enchantments.f_44977_;

    /**
     * Builds a fresh single stack and applies one enchantment; crunchIgnoresPartOfTheArmor passes
     * level 0 for its baseline run.
     */
    static ItemStack enchanted(Item item, Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(enchantment, level);
        return stack;
    }

    @Test
    void crunchIgnoresPartOfTheArmor() {
        // lost[0] holds the damage taken with CRUNCH at level 0 and lost[1] with level 3; each run
        // builds a new player and a new zombie so the chestplate and starting state match.
        float[] lost = new float[2];
        for (int level = 0; level < 2; level++) {
            Player player = GAME.addPlayer("cruncher" + level);
            player.setItemSlot(EquipmentSlot.MAINHAND, enchanted(Items.IRON_SWORD, DorneVoMod.CRUNCH.get(), level * 3));
            Zombie zombie = new Zombie(GAME.level());
            zombie.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.DIAMOND_CHESTPLATE));
            zombie.m_6469_(player.m_269291_().m_269075_(player), 10.0F);
            lost[level] = zombie.m_21233_() - zombie.m_21223_();
        }
        // With 10 damage dealt, lost[0] < 10 shows the chestplate absorbed part of the hit, and
        // lost[1] > lost[0] shows level 3 let more through; the array is the failure message.
        assertTrue(lost[0] < 10.0F && lost[1] > lost[0], Arrays.toString(lost));
    }

    @Test
    void serverConfigCapsAndDisablesAnEnchantment() throws Exception {
        Path file = GAME.runDir().resolve("serverconfig/enchantment-gadgets-server.toml");
        // Kept so the finally block can put the file back even when an assertion fails midway.
        String original = Files.readString(file);
        Enchantment vampiric = DorneVoMod.VAMPIRIC.get();
        ItemStack sword = enchanted(Items.IRON_SWORD, vampiric, 5);
        try {
            // Replaces the whole file with only a vampiric cap of 2, so the level-5 sword must
            // read as 2 through both the single-level lookup and the map, which shows the cap
            // applies when the level is read, not on the stack.
            Files.writeString(file, "[enchantments.vampiric]\nmaximum_level = 2\n");
            GAME.reloadConfig();
            assertEquals(2, EnchantmentHelper.m_44843_(vampiric, sword));
            assertEquals(2, EnchantmentHelper.m_44831_(sword).get(vampiric));
            // The second write swaps the cap for enabled = false, so vampiric drops out of the
            // stack's map and no longer accepts a plain sword.
            Files.writeString(file, "[enchantments.vampiric]\nenabled = false\n");
            GAME.reloadConfig();
            assertFalse(EnchantmentHelper.m_44831_(sword).containsKey(vampiric));
            assertFalse(vampiric.m_6081_(new ItemStack(Items.IRON_SWORD)));
        } finally {
            Files.writeString(file, original);
            GAME.reloadConfig();
        }
        // After the restore and reload the sword is accepted again, so reloading has to clear the
        // disabled state.
        assertTrue(vampiric.m_6081_(new ItemStack(Items.IRON_SWORD)));
    }

    @Test
    void nameTagTakesOnlyAurasAndWaterBreathing() {
        ItemStack tag = new ItemStack(Items.f_42656_);
        Set<String> accepted = Set.of("poison_aura", "decay_aura", "fire_aura", "ice_aura", "electric_aura", "water_breathing");
        // Walks each entry of f_256876_ whose namespace equals DorneVoMod.MOD_ID and expects it to
        // accept tag exactly when its path is in accepted; the id is the failure message.
        BuiltInRegistries.f_256876_.keySet().stream().filter(id -> id.m_135827_().equals(DorneVoMod.MOD_ID)).forEach(id ->
                assertEquals(accepted.contains(id.m_135815_()), BuiltInRegistries.f_256876_.get(id).m_6081_(tag), id.toString()));
        // WATER_BREATHING accepts tag in the loop above, yet its category rejects the same item,
        // so that acceptance must come from outside the category check.
        assertFalse(DorneVoMod.WATER_BREATHING.get().category.m_7454_(Items.f_42656_));
    }

    @Test
    void trailblazerThreeRemovesTheSlowdown() {
        Vec3 web = new Vec3(0.25D, 0.05D, 0.25D);
        Player player = GAME.addPlayer("blazer");
        player.m_7601_(null, web);
        // Without the enchantment the player stores the given multiplier unchanged.
        assertEquals(web, player.stuckSpeedMultiplier());
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, DorneVoMod.TRAILBLAZER.get(), 3));
        player.m_7601_(null, web);
        // With level-3 TRAILBLAZER boots the same call stores (1, 1, 1), so the slowdown is gone
        // entirely.
        assertEquals(new Vec3(1.0D, 1.0D, 1.0D), player.stuckSpeedMultiplier());
    }

    @Test
    void runawayTridentReturnsToItsOwnerOrIsDiscarded() {
        Player owner = GAME.addPlayer("thrower");
        owner.m_6034_(10.0D, 70.0D, 10.0D);
        ThrownTrident owned = new ThrownTrident(GAME.level(), owner, new ItemStack(Items.TRIDENT));
        ThrownTrident stray = new ThrownTrident(EntityType.TRIDENT, GAME.level());
        for (ThrownTrident trident : List.of(owned, stray)) {
            // Both tridents are moved to x = 4.0E7 and ticked once before any assertion.
            trident.m_6034_(4.0E7D, 70.0D, 0.0D);
            trident.m_8119_();
        }
        // The owned trident lands at the owner's x and z with y from owner.m_20188_() and stays;
        // the stray one has no owner and is removed.
        assertEquals(new Vec3(10.0D, owner.m_20188_(), 10.0D), owned.m_20182_());
        assertFalse(owned.m_213877_());
        assertTrue(stray.m_213877_());
    }

    @Test
    void slowedHungerFourKeepsAFifthOfTheExhaustion() {
        Player player = GAME.addPlayer("eater");
        player.setItemSlot(EquipmentSlot.LEGS, enchanted(Items.IRON_LEGGINGS, DorneVoMod.SLOWED_HUNGER.get(), 4));
        player.m_36399_(1.0F);
        // One point of exhaustion with SLOWED_HUNGER at level 4 leaves 0.2, a fifth of the input.
        assertEquals(0.2F, player.getFoodData().exhaustion(), 1.0E-6F);
    }

    @Test
    void explicitlyStackablePairsAreCompatible() {
        assertTrue(SHARP.m_44695_(Enchantments.f_44978_));
        assertTrue(Enchantments.f_44965_.m_44695_(Enchantments.f_44966_));
        assertTrue(Enchantments.MENDING.m_44695_(Enchantments.INFINITY));
        // The first three pairs must be compatible, while an enchantment paired with itself and
        // the last pair must not be, so the listed pairs are added without lifting the self check.
        assertFalse(SHARP.m_44695_(SHARP));
        assertFalse(Enchantments.f_44957_.m_44695_(Enchantments.f_44955_));
    }

    @Test
    void enchantingInfuserOffersGadgetsOnlyOnceLearnt() {
        ServerPlayer player = GAME.addPlayer("infuser");
        Enchantment vampiric = DorneVoMod.VAMPIRIC.get();
        InfuserMenu menu = new InfuserMenu(player);
        menu.setAndSyncEnchantments(Map.of(vampiric, 1, SHARP, 1));
        // Before the player has learnt vampiric, offering it alongside SHARP leaves only SHARP in
        // the menu.
        assertEquals(Map.of(SHARP, 1), menu.getEnchantments());
        // Knowledge is stored per player.m_20148_() and learnt from an enchanted item; the same
        // offer then keeps both entries.
        EnchantmentKnowledge.get(GAME.server()).learnFromItem(player.m_20148_(), enchanted(Items.IRON_SWORD, vampiric, 1));
        menu.setAndSyncEnchantments(Map.of(vampiric, 1, SHARP, 1));
        assertEquals(Map.of(vampiric, 1, SHARP, 1), menu.getEnchantments());
        // With these positional flags, the book query includes vampiric and leaves out SHARP.
        List<Enchantment> onBook = EnchantmentUtil.getAvailableEnchantments(new ItemStack(Items.f_42517_), true, false, false, false, false);
        assertTrue(onBook.contains(vampiric) && !onBook.contains(SHARP), onBook.toString());
    }

    @Test
    void universalEnchantsAnswersTrueOnlyWhileTheEnchantmentAnvilComputes() {
        assertFalse(EnchantmentHoldersManager.isCompatibleWith(SHARP, SHARP, false));
        // The third argument decides the answer here: false keeps the normal self-incompatibility
        // and true forces compatible.
        assertTrue(EnchantmentHoldersManager.isCompatibleWith(SHARP, SHARP, true));
        // The paired client's slots are written from broadcastChanges: the result slot only inside the computation
        Map<Integer, Set<Boolean>> answers = new TreeMap<>();
        // Three-slot client whose set-item override records, per slot index, what
        // isCompatibleWith(SHARP, SHARP, false) returns at the moment that slot is written.
        AbstractContainerMenu client = new AbstractContainerMenu(null, 1) {
            {
                for (int i = 0; i < 3; i++) m_38897_(new Slot(new SimpleContainer(1), 0, 0, 0) {
                    @Override
                    public void m_5852_(ItemStack stack) {
                        answers.computeIfAbsent(f_38839_.indexOf(this), k -> new HashSet<>()).add(EnchantmentHoldersManager.isCompatibleWith(SHARP, SHARP, false));
                        super.m_5852_(stack);
                    }
                });
            }
            @Override public boolean m_6875_(Player player) { return true; }
            @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
        };
        EnchantmentAnvilMenu anvil = new EnchantmentAnvilMenu(2, GAME.addPlayer("smith").m_150109_(), ContainerLevelAccess.f_39287_);
        anvil.setPairedClient(client);
        // Placing the two swords in the input slots makes the anvil compute a result and broadcast
        // every slot to the paired client.
        anvil.m_38853_(0).m_5852_(enchanted(Items.IRON_SWORD, SHARP, 1));
        anvil.m_38853_(1).m_5852_(enchanted(Items.IRON_SWORD, Enchantments.f_44978_, 1));
        // Each index maps to the set of answers seen across all its writes; a set holding both
        // values would mean the forced answer leaked into an input slot.
        assertEquals(Map.of(0, Set.of(false), 1, Set.of(false), 2, Set.of(true)), answers);
    }
}
