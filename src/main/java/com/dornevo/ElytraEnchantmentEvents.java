/*
 * Applies elytra enchantment effects to a server player each time tick is called, reading
 * enchantment levels from the chest-slot stack when it is an ElytraItem. tick keeps a per-player
 * WAS_FLYING flag in persistent data so it can act both while flying and on the tick gliding ends,
 * then hands off to the afterburner, aerodynamics, air-brake or updraft logic. Each helper
 * rewrites the player's motion vector and sets f_19864_. The afterburner also stores its
 * next-ready time in persistent data, which acts as a per-player cooldown.
 */
package com.dornevo;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class ElytraEnchantmentEvents {

    private static final String AFTERBURNER_READY = "EnchantmentGadgetsAfterburnerReady";
    private static final String WAS_FLYING = "EnchantmentGadgetsWasFlying";
    /**
     * Ticks added to the current level time when the afterburner fires: a burst at time 1000
     * blocks the next one until time 1060.
     */
    private static final int AFTERBURNER_COOLDOWN = 60;

    private ElytraEnchantmentEvents() {
    }

    static void tick(final ServerPlayer player) {
        final ItemStack stack = player.m_6844_(EquipmentSlot.CHEST);
        final boolean wing = stack.m_41720_() instanceof ElytraItem;
        final boolean flying = player.m_21255_();
        final boolean wasFlying = player.getPersistentData().m_128471_(WAS_FLYING);
        // Clearing the flag when no elytra is worn stops a later re-equip from looking like a
        // flight that just ended, which would otherwise reach the landing branch.
        if (!wing) {
            if (wasFlying) {
                player.getPersistentData().m_128379_(WAS_FLYING, false);
            }
            return;
        }
        // Not flying now and not flying on the last recorded tick means no effect can apply, so
        // the enchantments are never read.
        if (!flying && !wasFlying) {
            return;
        }

        final Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
        final int afterburner = enchantments.getOrDefault(DorneVoMod.AFTERBURNER.get(), 0);
        // Called before the flying branch; it returns at once unless flying, enchanted and
        // boosting.
        updateAfterburner(player, flying, afterburner);
        if (flying) {
            applyAerodynamics(player, enchantments.getOrDefault(DorneVoMod.AERODYNAMIC.get(), 0));
            // The air brake takes priority, so while it applies, the updraft is skipped for that
            // tick.
            if (enchantments.getOrDefault(DorneVoMod.AIR_BRAKE.get(), 0) > 0 && player.m_6144_()) {
                final Vec3 motion = player.m_20184_();
                // Each horizontal component keeps 72% and downward speed is capped at 0.2: motion
                // (1.0, -0.5, 0.4) becomes (0.72, -0.2, 0.288), while a rising 0.3 becomes 0.216.
                player.m_20334_(motion.f_82479_ * 0.72, Math.max(-0.2, motion.f_82480_ * 0.72), motion.f_82481_ * 0.72);
                player.f_19864_ = true;
            } else if (player.f_19797_ % 2 == 0) {
                applyUpdraft(player, enchantments.getOrDefault(DorneVoMod.UPDRAFT.get(), 0));
            }
        } else if (wasFlying && !player.m_20096_() && enchantments.getOrDefault(DorneVoMod.CLOUDSTEP.get(), 0) > 0
                && groundWithin(player, 12)) {
            // Soften the landing right after gliding ends close to the ground
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 0, false, false, true));
        }
        // Written only on a change, so the flag flips once on takeoff and once on landing; the
        // tick after landing sees wasFlying true and flying false, the single tick on which the
        // landing branch can fire.
        if (flying != wasFlying) {
            player.getPersistentData().m_128379_(WAS_FLYING, flying);
        }
    }

    private static void updateAfterburner(final ServerPlayer player, final boolean flying, final int level) {
        final boolean boosting = player.m_20142_();
        if (!flying || level <= 0 || !boosting) {
            return;
        }

        final long time = player.m_9236_().m_46467_();
        if (time < player.getPersistentData().m_128454_(AFTERBURNER_READY)) {
            return;
        }

        // Strength grows by 0.30 per level up to level 5: level 3 gives 1.45, and level 7 is
        // capped to 2.05.
        final double speed = 0.55 + 0.30 * Math.min(level, 5);
        // Adds a vector of length speed along the normalised m_20154_ direction to the current
        // motion instead of replacing it, so existing momentum is kept.
        player.m_20256_(player.m_20184_().m_82549_(player.m_20154_().m_82541_().m_82490_(speed)));
        player.f_19864_ = true;
        // Stores the next allowed time; until the level time reaches it, the check above returns
        // early.
        player.getPersistentData().m_128356_(AFTERBURNER_READY, time + AFTERBURNER_COOLDOWN);
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123815_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 12, 0.3, 0.3, 0.3, 0.05);
            serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 0.8f,
                    1.1f + level * 0.1f);
        }
    }

    private static void applyAerodynamics(final ServerPlayer player, final int level) {
        if (level <= 0) {
            return;
        }
        final Vec3 motion = player.m_20184_();
        // Only downward speed is reduced, by 8% per level up to 40%: level 2 turns -1.0 into
        // -0.84, and upward motion is left unchanged.
        final double fall = motion.f_82480_ < 0 ? motion.f_82480_ * (1 - 0.08 * Math.min(level, 5)) : motion.f_82480_;
        final double horizontalSpeed = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        // A small forward multiplier, 1.003 at level 2, applies only while horizontal speed is
        // below 2.5, so this step alone cannot push speed past that point.
        final double forward = horizontalSpeed < 2.5 ? 1 + 0.0015 * Math.min(level, 5) : 1;
        player.m_20334_(motion.f_82479_ * forward, fall, motion.f_82481_ * forward);
        player.f_19864_ = true;
    }

    private static void applyUpdraft(final ServerPlayer player, final int level) {
        if (level <= 0) {
            return;
        }
        final BlockPos.MutableBlockPos pos = player.m_20183_().m_122032_();
        // Scan downwards for a heat source until a full block blocks the rising air
        for (int distance = 1; distance <= 12; distance++) {
            // Checks straight down the player's column, from 1 to 12 blocks below.
            pos.m_122178_(player.m_146903_(), player.m_146904_() - distance, player.m_146907_());
            final BlockState state = player.m_9236_().m_8055_(pos);
            // The heat test runs before the blocking test, so a heat source that is itself a full
            // block still gives lift.
            if (isHeatSource(state)) {
                final Vec3 motion = player.m_20184_();
                final double lift = 0.025 * Math.min(level, 5);
                // Lift is 0.025 per level up to 0.125, and vertical speed is capped at 0.65: at
                // level 4 a vertical speed of 0.6 becomes 0.65, not 0.7.
                player.m_20334_(motion.f_82479_, Math.min(0.65, motion.f_82480_ + lift), motion.f_82481_);
                player.f_19864_ = true;
                // Because the updraft only runs on even values of f_19797_, particles appear on
                // every fifth call.
                if (player.f_19797_ % 10 == 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123777_, player.m_20185_(), player.m_20186_() - 0.5,
                            player.m_20189_(), 3, 0.4, 0.1, 0.4, 0.02);
                }
                return;
            }
            // Stops at the first blocking block, so a heat source beneath it gives no lift.
            if (state.m_60838_(player.m_9236_(), pos)) {
                return;
            }
        }
    }

    /**
     * A block counts as heat if its fluid matches the FluidTags entry, the block matches the
     * BlockTags entry, or CampfireBlock's state test accepts it.
     */
    private static boolean isHeatSource(final BlockState state) {
        return state.m_60819_().m_205070_(FluidTags.f_13132_)
                || state.m_204336_(BlockTags.f_13076_)
                || CampfireBlock.m_51319_(state);
    }

    /**
     * Returns true at the first of the distance blocks under the player whose shape test is
     * non-empty, counting from 1 block down; only Y changes, because pos starts at the player's
     * position.
     */
    private static boolean groundWithin(final ServerPlayer player, final int distance) {
        final BlockPos.MutableBlockPos pos = player.m_20183_().m_122032_();
        for (int i = 1; i <= distance; i++) {
            pos.m_142448_(player.m_146904_() - i);
            if (!player.m_9236_().m_8055_(pos).m_60812_(player.m_9236_(), pos).m_83281_()) {
                return true;
            }
        }
        return false;
    }
}
