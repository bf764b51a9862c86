/*
 * Applies the server-side effects of armor enchantments on players, plus the Crafter helmet that
 * hands out copies of results. tick is driven by a caller on each player tick with a sneak-start
 * flag, and handles chest healing, periodic resyncs, sneak invisibility and auras. Forge event
 * handlers also resync on equipment change, login and respawn. State lives in the player's
 * persistent data: markers for helmet effects this code applied and for worn aura armor, the
 * invisibility ready tick, and a one-time migration flag. Crafting, smelting and brewing handlers
 * give a copy of the result when the helmet has CRAFTER; brewed stacks carry BREWED_MARKER until
 * taken.
 */
package com.dornevo;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.BlastFurnaceMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.brewing.PotionBrewEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerBrewedPotionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArmorEnchantmentEvents {
    /**
     * Key set on brewing output stacks by onBrewed; takeFreshBrew only duplicates stacks carrying
     * it, and clearBrewMarker removes it.
     */
    public static final String BREWED_MARKER = "EnchantmentGadgetsFreshBrew";
    /**
     * Indexed by the chest REGENERATION level minus one, capped at 5: level 1 heals when f_19797_
     * is a multiple of 600, level 3 on multiples of 150, and level 7 uses the last entry, 20.
     * Every entry is a multiple of 10, so the outer every-10 check in tick never hides a match.
     */
    private static final int[] REGEN_INTERVALS = {600, 300, 150, 60, 20};
    /**
     * Persistent-data key holding the game time from which sneaking may trigger invisibility
     * again.
     */
    private static final String INVISIBILITY_READY_TICK = "EnchantmentGadgetsInvisibilityReadyTick";
    private static final int INVISIBILITY_COOLDOWN = 600;
    /**
     * Duration given to the helmet effects added by syncPassiveEffect.
     */
    private static final int INFINITE_EFFECT_DURATION = -1;
    /**
     * This key and WATER_BREATHING_ACTIVE record that the current effect was added by
     * syncPassiveEffect, so taking the helmet off removes only effects this code applied.
     */
    private static final String NIGHT_EYE_ACTIVE = "EnchantmentGadgetsNightEyeActive";
    private static final String WATER_BREATHING_ACTIVE = "EnchantmentGadgetsWaterBreathingActive";
    /**
     * Set once migrateLegacyPassiveEffects has run for the player, which makes that cleanup
     * one-time.
     */
    private static final String PASSIVE_EFFECTS_MIGRATED = "EnchantmentGadgetsPassiveEffectsMigrated";
    /**
     * Cached result of syncAuraMarker, letting tick skip applyAuras and its slot scan when no aura
     * enchantment is worn.
     */
    private static final String AURA_ARMOR_ACTIVE = "EnchantmentGadgetsAuraArmorActive";
    private static final EquipmentSlot[] AURA_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private ArmorEnchantmentEvents() {
    }

    /**
     * Expects a call on every player tick, with startedSneaking true only on the tick sneaking
     * begins; the modulo checks on f_19797_ spread the work out.
     */
    static void tick(ServerPlayer player, boolean startedSneaking) {
        if (player.f_19797_ % 10 == 0) {
            int regeneration = armorLevel(
                    player,
                    EquipmentSlot.CHEST,
                    DorneVoMod.REGENERATION.get()
            );
            // Level 0 is excluded before indexing, since REGEN_INTERVALS[-1] would throw.
            if (regeneration > 0 && player.f_19797_ % REGEN_INTERVALS[Math.min(regeneration, 5) - 1] == 0) {
                player.m_5634_(1.0F);
            }
        }
        // Periodic resync alongside the event handlers, so the helmet effects and aura marker keep
        // following the worn armor between events.
        if (player.f_19797_ % 100 == 0) {
            syncPassiveHelmetEffects(player);
            syncAuraMarker(player);
        }
        if (startedSneaking) {
            activateTemporaryInvisibility(player);
        }
        // The marker gates the aura scan; it is refreshed by the resync above and by the
        // equipment, login and respawn handlers.
        if (player.f_19797_ % 20 == 0
                && player.getPersistentData().m_128471_(AURA_ARMOR_ACTIVE)) {
            applyAuras(player);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChanged(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Only the head slot affects the helmet effects, while any armor slot can carry an
            // aura enchantment.
            if (event.getSlot() == EquipmentSlot.HEAD) {
                syncPassiveHelmetEffects(player);
            }
            if (event.getSlot().m_20743_() == EquipmentSlot.Type.ARMOR) {
                syncAuraMarker(player);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Migration must run before the sync: with the enchantment absent and no marker set
            // yet, syncPassiveEffect would leave an old effect in place.
            migrateLegacyPassiveEffects(player);
            syncPassiveHelmetEffects(player);
            syncAuraMarker(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawned(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncPassiveHelmetEffects(player);
            syncAuraMarker(player);
        }
    }

    /**
     * Reads the helmet's enchantments once; an enchantment counts as present at level 1 or higher.
     */
    private static void syncPassiveHelmetEffects(ServerPlayer player) {
        Map<Enchantment, Integer> helmet = EnchantmentHelper.m_44831_(
                player.m_6844_(EquipmentSlot.HEAD)
        );
        syncPassiveEffect(
                player,
                MobEffects.f_19608_,
                helmet.getOrDefault(DorneVoMod.WATER_BREATHING.get(), 0) > 0,
                WATER_BREATHING_ACTIVE
        );
        syncPassiveEffect(
                player,
                MobEffects.f_19611_,
                helmet.getOrDefault(DorneVoMod.NIGHT_EYE.get(), 0) > 0,
                NIGHT_EYE_ACTIVE
        );
    }

    // Runs once per player: removes short, finite, non-ambient leftovers of the helmet
    // effects when the matching helmet enchantment is not worn.
    private static void migrateLegacyPassiveEffects(ServerPlayer player) {
        if (player.getPersistentData().m_128471_(PASSIVE_EFFECTS_MIGRATED)) {
            return;
        }

        Map<Enchantment, Integer> helmet = EnchantmentHelper.m_44831_(
                player.m_6844_(EquipmentSlot.HEAD)
        );
        removeLegacyPassiveEffect(
                player,
                MobEffects.f_19608_,
                helmet.getOrDefault(DorneVoMod.WATER_BREATHING.get(), 0) > 0
        );
        removeLegacyPassiveEffect(
                player,
                MobEffects.f_19611_,
                helmet.getOrDefault(DorneVoMod.NIGHT_EYE.get(), 0) > 0
        );
        player.getPersistentData().m_128379_(PASSIVE_EFFECTS_MIGRATED, true);
    }

    /**
     * Removal needs the matching enchantment to be absent and the instance to fail both m_267577_
     * and m_19572_ with m_19557_ at 1200 or less; any other instance is left alone.
     */
    private static void removeLegacyPassiveEffect(ServerPlayer player, MobEffect effect, boolean equipped) {
        MobEffectInstance current = player.m_21124_(effect);
        if (!equipped
                && current != null
                && !current.m_267577_()
                && !current.m_19572_()
                && current.m_19557_() <= 1200) {
            player.m_21195_(effect);
        }
    }

    /**
     * While equipped, an instance that is absent or fails m_267577_ is replaced by one with
     * INFINITE_EFFECT_DURATION, amplifier 0 and all flags false. The marker is set even when an
     * existing instance is kept, so a later unequip removes that one too. While not equipped, the
     * effect is removed only if the marker is set, so effects from other sources survive.
     */
    private static void syncPassiveEffect(
            ServerPlayer player,
            MobEffect effect,
            boolean equipped,
            String activeMarker
    ) {
        boolean enchantmentEffectActive = player.getPersistentData().m_128471_(activeMarker);
        MobEffectInstance current = player.m_21124_(effect);

        if (equipped) {
            if (current == null || !current.m_267577_()) {
                if (current != null) {
                    player.m_21195_(effect);
                }
                player.m_7292_(new MobEffectInstance(
                        effect,
                        INFINITE_EFFECT_DURATION,
                        0,
                        false,
                        false,
                        false
                ));
            }
            player.getPersistentData().m_128379_(activeMarker, true);
        } else if (enchantmentEffectActive) {
            player.m_21195_(effect);
            player.getPersistentData().m_128473_(activeMarker);
        }
    }

    private static void activateTemporaryInvisibility(Player player) {
        int level = EnchantmentHelper.m_44836_(
                DorneVoMod.TEMPORARY_INVISIBILITY.get(),
                player
        );
        long gameTime = player.m_9236_().m_46467_();
        // Returns without the enchantment, or while the game time is still before the stored ready
        // tick.
        if (level <= 0 || gameTime < player.getPersistentData()
                .m_128454_(INVISIBILITY_READY_TICK)) {
            return;
        }

        // Level 2 at game time 1000 gives 2 * 3 * 20 = 120 and a ready tick of 1600, so sneaking
        // at 1599 does nothing; any level above 4 gives the same 240 as level 4.
        int duration = Math.min(level, 4) * 3 * 20;
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19609_, duration, 0, false, false, true
        ));
        player.getPersistentData().m_128356_(
                INVISIBILITY_READY_TICK, gameTime + INVISIBILITY_COOLDOWN
        );
    }

    /**
     * Takes each aura's highest level over the four armor pieces instead of summing them. The four
     * status auras share one search box sized by the strongest of them, and each hostile target
     * receives all four levels. Electric goes to ElectricAuraEffects separately, so it works even
     * with no status aura.
     */
    private static void applyAuras(Player player) {
        int poisonLevel = 0;
        int decayLevel = 0;
        int fireLevel = 0;
        int iceLevel = 0;
        int electricLevel = 0;

        for (EquipmentSlot slot : AURA_SLOTS) {
            Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(
                    player.m_6844_(slot)
            );
            poisonLevel = Math.max(
                    poisonLevel,
                    enchantments.getOrDefault(DorneVoMod.POISON_AURA.get(), 0)
            );
            decayLevel = Math.max(
                    decayLevel,
                    enchantments.getOrDefault(DorneVoMod.DECAY_AURA.get(), 0)
            );
            fireLevel = Math.max(
                    fireLevel,
                    enchantments.getOrDefault(DorneVoMod.FIRE_AURA.get(), 0)
            );
            iceLevel = Math.max(
                    iceLevel,
                    enchantments.getOrDefault(DorneVoMod.ICE_AURA.get(), 0)
            );
            electricLevel = Math.max(
                    electricLevel,
                    enchantments.getOrDefault(DorneVoMod.ELECTRIC_AURA.get(), 0)
            );
        }

        // Electric is left out here, so it never widens the status-aura radius.
        int strongestStatusAura = Math.max(
                poisonLevel,
                Math.max(decayLevel, Math.max(fireLevel, iceLevel))
        );
        if (strongestStatusAura > 0 && player.m_9236_() instanceof ServerLevel level) {
            double radius = AuraEffects.radius(strongestStatusAura);
            // The box comes from the player's bounding box and radius, and only entities that pass
            // isHostile are kept.
            List<LivingEntity> targets = level.m_6443_(
                    LivingEntity.class,
                    player.m_20191_().m_82400_(radius),
                    ArmorEnchantmentEvents::isHostile
            );
            for (LivingEntity target : targets) {
                AuraEffects.apply(
                        level, target, poisonLevel, decayLevel, fireLevel, iceLevel
                );
            }
        }

        if (electricLevel > 0 && player.m_9236_() instanceof ServerLevel level) {
            ElectricAuraEffects.applyChain(level, player, electricLevel);
        }
    }

    /**
     * Sets the marker when any armor piece has any of the five aura enchantments at level 1 or
     * higher and removes it otherwise; the loop stops at the first match.
     */
    private static void syncAuraMarker(ServerPlayer player) {
        boolean active = false;
        for (EquipmentSlot slot : AURA_SLOTS) {
            Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(
                    player.m_6844_(slot)
            );
            if (enchantments.getOrDefault(DorneVoMod.POISON_AURA.get(), 0) > 0
                    || enchantments.getOrDefault(DorneVoMod.DECAY_AURA.get(), 0) > 0
                    || enchantments.getOrDefault(DorneVoMod.FIRE_AURA.get(), 0) > 0
                    || enchantments.getOrDefault(DorneVoMod.ICE_AURA.get(), 0) > 0
                    || enchantments.getOrDefault(DorneVoMod.ELECTRIC_AURA.get(), 0) > 0) {
                active = true;
                break;
            }
        }

        if (active) {
            player.getPersistentData().m_128379_(AURA_ARMOR_ACTIVE, true);
        } else {
            player.getPersistentData().m_128473_(AURA_ARMOR_ACTIVE);
        }
    }

    /**
     * A target must pass m_6084_ and also be an Enemy or of MobCategory.MONSTER.
     */
    private static boolean isHostile(LivingEntity entity) {
        return entity.m_6084_()
                && (entity instanceof Enemy
                || entity.m_6095_().m_20674_() == MobCategory.MONSTER);
    }

    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Copies are given only while a CraftingMenu is open; results crafted with any other menu
        // open give none.
        Player player = event.getEntity();
        // Duplicates are only handed out on the server side.
        if (player.m_9236_().f_46443_
                || !(player.f_36096_ instanceof CraftingMenu)
                || !hasCrafter(player)) {
            return;
        }
        giveDuplicate(player, event.getCrafting());
    }

    @SubscribeEvent
    public static void onSmelted(PlayerEvent.ItemSmeltedEvent event) {
        Player player = event.getEntity();
        // Only results from a furnace or blast furnace menu are duplicated; any other menu returns
        // early.
        if (player.m_9236_().f_46443_
                || !hasCrafter(player)
                || !(player.f_36096_ instanceof FurnaceMenu
                || player.f_36096_ instanceof BlastFurnaceMenu)) {
            return;
        }
        giveDuplicate(player, event.getSmelting());
    }

    @SubscribeEvent
    public static void onBrewed(PotionBrewEvent.Post event) {
        // Marks at most the first three slots, whatever getLength reports, and skips empty stacks.
        for (int slot = 0; slot < Math.min(3, event.getLength()); slot++) {
            ItemStack stack = event.getItem(slot);
            if (!stack.m_41619_()) {
                stack.m_41784_().m_128379_(BREWED_MARKER, true);
            }
        }
    }

    @SubscribeEvent
    public static void onBrewedPotionTaken(PlayerBrewedPotionEvent event) {
        takeFreshBrew(event.getEntity(), event.getStack());
    }

    /**
     * The marker is cleared before the CRAFTER check, so a brew taken without the helmet can never
     * be duplicated later, and the same stack cannot yield a second copy. Stacks failing m_41782_
     * or lacking the marker are ignored.
     */
    public static void takeFreshBrew(Player player, ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128471_(BREWED_MARKER)) {
            return;
        }
        clearBrewMarker(stack);
        if (hasCrafter(player)) {
            giveDuplicate(player, stack);
        }
    }

    /**
     * Looks at the head slot only.
     */
    public static boolean hasCrafter(Player player) {
        return armorLevel(
                player,
                EquipmentSlot.HEAD,
                DorneVoMod.CRAFTER.get()
        ) > 0;
    }

    /**
     * Returns the SLOWED_HUNGER level of the item in the legs slot, or 0 when absent.
     */
    public static int slowedHungerLevel(Player player) {
        return armorLevel(
                player,
                EquipmentSlot.LEGS,
                DorneVoMod.SLOWED_HUNGER.get()
        );
    }

    /**
     * Reads the level from the single item in the given slot, not from all worn equipment.
     */
    private static int armorLevel(
            Player player,
            EquipmentSlot slot,
            Enchantment enchantment
    ) {
        return EnchantmentHelper.m_44843_(
                enchantment,
                player.m_6844_(slot)
        );
    }

    /**
     * The copy has its brew marker cleared, so a duplicate never counts as a fresh brew itself.
     */
    private static void giveDuplicate(Player player, ItemStack original) {
        if (original.m_41619_()) {
            return;
        }
        ItemStack duplicate = original.m_41777_();
        clearBrewMarker(duplicate);
        // Whatever does not fit into the inventory is dropped.
        if (!player.m_150109_().m_36054_(duplicate)
                && !duplicate.m_41619_()) {
            player.m_36176_(duplicate, false);
        }
    }

    /**
     * After the marker goes, an emptied tag is replaced by null, so a stack whose only entry was
     * the marker ends with no tag, like one never marked.
     */
    private static void clearBrewMarker(ItemStack stack) {
        if (!stack.m_41782_()) {
            return;
        }
        stack.m_41783_().m_128473_(BREWED_MARKER);
        if (stack.m_41783_().m_128456_()) {
            stack.m_41751_(null);
        }
    }
}
