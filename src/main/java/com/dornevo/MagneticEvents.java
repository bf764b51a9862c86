package com.dornevo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Magnetic pulls nearby items and experience into players wearing it, and sends the loot and
 * experience of mobs killed with a Magnetic attack straight to the attacker.
 */
@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MagneticEvents {
    /**
     * Persistent-data key that marks projectiles fired with Magnetic.
     */
    public static final String PROJECTILE_MAGNETIC = "EnchantmentGadgetsMagnetic";
    /**
     * Persistent-data key on the victim recording which player killed it with Magnetic.
     */
    private static final String XP_OWNER = "EnchantmentGadgetsMagneticXpOwner";
    /**
     * Player flag cached by syncMagneticMarker, so the tick loop never scans equipment for every
     * player.
     */
    private static final String MAGNETIC_EQUIPMENT_ACTIVE = "EnchantmentGadgetsMagneticEquipmentActive";
    /** Collection radius in blocks. */
    private static final double RANGE = 10.0D;
    /** Collection runs every fourth game tick. */
    private static final int PICKUP_INTERVAL = 4;
    /**
     * Bounds the absorption passes spent on one orb in a single collection.
     */
    private static final int MAX_MERGED_XP_ORBS = 40;

    private MagneticEvents() {
    }

    /**
     * Collects items and experience orbs around players whose equipment has Magnetic. When several
     * such players are near the same entity, the closest one gets it.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)
                || level.m_46467_() % PICKUP_INTERVAL != 0L) {
            return;
        }

        List<ServerPlayer> players = level.m_6907_();
        // Periodically recompute the marker so it does not depend on equipment events alone.
        for (ServerPlayer player : players) {
            // Since only every fourth tick is seen, a residue below 4 matches about once per 100
            // ticks per player, each at its own phase.
            if (player.f_19797_ % 100 < PICKUP_INTERVAL) {
                syncMagneticMarker(player);
            }
        }

        List<ServerPlayer> activeMagnetics = players.stream()
                .filter(MagneticEvents::hasActiveMagnetic)
                .toList();
        if (activeMagnetics.isEmpty()) return;

        if (activeMagnetics.size() == 1) {
            // A single magnetic player collects everything in range without distance comparison.
            ServerPlayer player = activeMagnetics.get(0);
            AABB area = player.m_20191_().m_82400_(RANGE);
            level.m_6443_(ItemEntity.class, area, Entity::m_6084_)
                    .forEach(item -> collectItem(player, item));
            level.m_6443_(ExperienceOrb.class, area, Entity::m_6084_)
                    .forEach(orb -> collectExperienceOrb(player, orb));
            return;
        }

        // Sets keep entities in overlapping ranges from being handled twice.
        Set<ItemEntity> nearbyItems = new HashSet<>();
        Set<ExperienceOrb> nearbyExperience = new HashSet<>();
        for (ServerPlayer player : activeMagnetics) {
            AABB area = player.m_20191_().m_82400_(RANGE);
            nearbyItems.addAll(level.m_6443_(ItemEntity.class, area, Entity::m_6084_));
            nearbyExperience.addAll(level.m_6443_(ExperienceOrb.class, area, Entity::m_6084_));
        }
        for (ItemEntity item : nearbyItems) {
            ServerPlayer player = closestMagneticPlayer(item, activeMagnetics);
            // The search box is a cube, so a corner entity can lie 10 or more blocks from every
            // player and get null. The single-player branch has no such distance check.
            if (player != null) collectItem(player, item);
        }
        for (ExperienceOrb orb : nearbyExperience) {
            ServerPlayer player = closestMagneticPlayer(orb, activeMagnetics);
            if (player != null) collectExperienceOrb(player, orb);
        }
    }

    private static boolean hasActiveMagnetic(ServerPlayer player) {
        // Dead players and spectators never collect, whatever the marker says.
        return player.m_6084_() && !player.m_5833_()
                && player.getPersistentData().m_128471_(MAGNETIC_EQUIPMENT_ACTIVE);
    }

    private static void syncMagneticMarker(ServerPlayer player) {
        // Any level above 0 across the player's equipment sets the marker.
        if (EnchantmentHelper.m_44836_(DorneVoMod.MAGNETIC.get(), player) > 0) {
            player.getPersistentData().m_128379_(MAGNETIC_EQUIPMENT_ACTIVE, true);
        } else {
            // Removing the key rather than storing false keeps the player data free of it while
            // inactive.
            player.getPersistentData().m_128473_(MAGNETIC_EQUIPMENT_ACTIVE);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChanged(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) syncMagneticMarker(player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) syncMagneticMarker(player);
    }

    @SubscribeEvent
    public static void onPlayerRespawned(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) syncMagneticMarker(player);
    }

    private static void collectItem(ServerPlayer player, ItemEntity item) {
        // Leave items the player threw, so they can be dropped or given away; clear the pickup delay of
        // the rest so the player can take them right away.
        if (item.m_19749_() == player) return;
        item.m_32061_();
        // Uses normal touch pickup, so a full inventory leaves the item, or what is left of it, on
        // the ground.
        item.m_6123_(player);
    }

    private static void collectExperienceOrb(ServerPlayer player, ExperienceOrb orb) {
        // Reset the player's experience pickup delay between passes so a merged orb is absorbed at
        // once; the longer of the old and new delays is kept afterwards.
        int previousDelay = player.f_36101_;
        // Stops when the orb is gone or after 40 passes, so a large merged orb cannot loop without
        // end.
        for (int pickups = 0; pickups < MAX_MERGED_XP_ORBS && orb.m_6084_(); pickups++) {
            player.f_36101_ = 0;
            orb.m_6123_(player);
        }
        // Never leaves the player a shorter delay than before.
        player.f_36101_ = Math.max(previousDelay, player.f_36101_);
    }

    private static ServerPlayer closestMagneticPlayer(Entity entity, List<ServerPlayer> magneticPlayers) {
        ServerPlayer closest = null;
        // Starting at RANGE squared excludes anything 10 or more blocks away.
        double closestDistance = RANGE * RANGE;
        for (ServerPlayer player : magneticPlayers) {
            double distance = player.m_20280_(entity);
            // On equal distance the lower UUID wins, so the result does not depend on list order.
            if (distance < closestDistance
                    || (distance == closestDistance && (closest == null
                    || player.m_20148_().compareTo(closest.m_20148_()) < 0))) {
                closest = player;
                closestDistance = distance;
            }
        }
        return closest;
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        int level = WeaponEnchantments.attackLevel(event.getSource(),
                DorneVoMod.MAGNETIC.get(), PROJECTILE_MAGNETIC);
        // Only kills credited to a player through a Magnetic attack redirect drops.
        if (level <= 0 || !(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

        Iterator<ItemEntity> drops = event.getDrops().iterator();
        while (drops.hasNext()) {
            ItemEntity drop = drops.next();
            drop.m_266426_(player.m_20148_());
            collectItem(player, drop);
            // Fully collected drops leave the list; a remainder the inventory could not hold is
            // moved to the player with no pickup delay.
            if (!drop.m_6084_() || drop.m_32055_().m_41619_()) {
                drops.remove();
                continue;
            }

            // The leftover is moved half a block above the player's feet.
            drop.m_6034_(player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_());
            drop.m_32061_();
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        int level = WeaponEnchantments.attackLevel(event.getSource(),
                DorneVoMod.MAGNETIC.get(), PROJECTILE_MAGNETIC);
        if (level > 0 && event.getSource().m_7639_() instanceof ServerPlayer player) {
            // Stored on the victim because experience is handled in a separate event. onExperience
            // reads the mark and removes it.
            event.getEntity().getPersistentData().m_128362_(XP_OWNER, player.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onExperience(LivingExperienceDropEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)
                || !event.getEntity().getPersistentData().m_128403_(XP_OWNER)) {
            return;
        }
        UUID owner = event.getEntity().getPersistentData().m_128342_(XP_OWNER);
        // Removed before the checks below, so the mark is used at most once.
        event.getEntity().getPersistentData().m_128473_(XP_OWNER);
        ServerPlayer player = level.m_7654_().m_6846_().m_11259_(owner);
        int experience = event.getDroppedExperience();
        // If the owner is offline or no experience dropped, the normal drop stays.
        if (player == null || experience <= 0) return;

        awardExperienceImmediately(level, player, experience);
        // Zeroing the drop stops the same experience from being awarded twice.
        event.setDroppedExperience(0);
    }

    private static void awardExperienceImmediately(ServerLevel level, ServerPlayer player, int experience) {
        // The experience is split into orb-sized portions that the player picks up on the spot. If a
        // portion is not absorbed, it and everything left over are spawned as orbs at the player.
        int previousDelay = player.f_36101_;
        int remaining = experience;
        while (remaining > 0) {
            // Each pass takes one portion from remaining, and the loop ends when remaining reaches
            // 0.
            int value = ExperienceOrb.m_20782_(remaining);
            remaining -= value;
            ExperienceOrb orb = new ExperienceOrb(level, player.m_20185_(), player.m_20186_() + 0.5D,
                    player.m_20189_(), value);
            player.f_36101_ = 0;
            orb.m_6123_(player);
            // An absorbed orb is no longer alive. A living orb means the pickup failed.
            if (!orb.m_6084_()) continue;

            ExperienceOrb.m_147082_(level, player.m_20182_().m_82520_(0.0D, 0.5D, 0.0D),
                    value + remaining);
            break;
        }
        // As in collectExperienceOrb, the earlier delay is never shortened.
        player.f_36101_ = Math.max(previousDelay, player.f_36101_);
    }
}
