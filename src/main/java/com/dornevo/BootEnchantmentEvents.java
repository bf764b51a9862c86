/*
 * Applies boot enchantment effects to server players: speed modifiers kept in step with the feet
 * slot, a lava crust kept under the wearer, and a slam that hurts and knocks back hostile mobs on
 * hard landings or wall hits, and can also carve a crater. Equipment changes, login and respawn
 * resync everything at once. tick spreads the recurring work over the player's tick counter. The
 * last sprint flag is stored in the player's persistent data so that tick can detect a toggle
 * between calls. The fall and hurt handlers share performSlam and use fall immunity to zero or
 * cancel damage.
 */
package com.dornevo;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Movement, fall and slam effects carried by enchanted boots. */
@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BootEnchantmentEvents {
    /**
     * Fixed modifier ids let each sync find and replace its own modifier instead of stacking a new
     * one every time.
     */
    private static final UUID FLEETFOOT_MODIFIER_ID = UUID.fromString("18fd15cf-3866-4aa0-8d42-2ed040722318");
    private static final UUID SPRINTER_MODIFIER_ID = UUID.fromString("a02c68f9-a4ea-4f70-a7fe-0209a01882e8");
    /**
     * Persistent-data key holding the sprint flag seen on the previous check.
     */
    private static final String SPRINTER_SPRINTING = "EnchantmentGadgetsSprinterSprinting";
    private static final int LAVA_SCAN_INTERVAL = 5;
    /**
     * Periodic resync of the sprint modifier, for changes that arrive without a sprint toggle.
     */
    private static final int MOVEMENT_AUDIT_INTERVAL = 100;
    /**
     * Landings shorter than this never slam. It is also the base subtracted to get extraFall.
     */
    private static final float SLAM_MINIMUM_FALL = 5.0F;

    private BootEnchantmentEvents() {
    }

    /**
     * Example: at tick count 200, both 200 % 100 and 200 % 5 are zero, so the sprinter sync and
     * the lava scan both run.
     */
    static void tick(ServerPlayer player) {
        boolean sprinting = player.m_20142_();
        // The stored flag is updated only on a change, so the next call compares against the
        // newest state.
        boolean sprintChanged = sprinting != player.getPersistentData().m_128471_(SPRINTER_SPRINTING);
        if (sprintChanged) {
            player.getPersistentData().m_128379_(SPRINTER_SPRINTING, sprinting);
        }
        if (sprintChanged || player.f_19797_ % MOVEMENT_AUDIT_INTERVAL == 0) {
            syncSprinter(player);
        }
        if (player.f_19797_ % LAVA_SCAN_INTERVAL == 0) {
            applyLavaWalking(player);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChanged(LivingEquipmentChangeEvent event) {
        // Only a feet-slot change can alter boot enchantments, so other slots and non-server
        // entities are ignored.
        if (event.getSlot() != EquipmentSlot.FEET || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        syncFleetfoot(player);
        syncSprinter(player);
        applyLavaWalking(player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // A full sync also reseeds the stored sprint flag, so the first tick after joining
            // sees no false toggle.
            syncMovementEnchantments(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawned(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncMovementEnchantments(player);
        }
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        int slamLevel = bootLevel(player, DorneVoMod.SLAM.get());
        int explosiveLevel = bootLevel(player, DorneVoMod.EXPLOSIVE_SLAM.get());
        // The higher of the two levels sets the slam's strength. The explosive level is passed
        // separately because it alone enables the crater.
        int enchantmentLevel = Math.max(slamLevel, explosiveLevel);
        float fallDistance = event.getDistance();
        // Example: a 4.9-block fall with Slam does nothing here, while a 5.0-block fall slams.
        if (enchantmentLevel > 0 && fallDistance >= SLAM_MINIMUM_FALL) {
            performSlam(player, level, enchantmentLevel, explosiveLevel, fallDistance,
                    Direction.DOWN);
        }

        // This runs after the slam, so immunity removes fall damage without suppressing the slam
        // itself.
        if (bootLevel(player, DorneVoMod.FALL_IMMUNITY.get()) > 0) {
            event.setDamageMultiplier(0.0F);
        }
    }

    /**
     * Highest priority lets the cancel below happen before normal-priority hurt listeners see the
     * event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onKineticImpact(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        boolean wallImpact = event.getSource().m_276093_(DamageTypes.FLY_INTO_WALL);
        if (wallImpact) {
            int slamLevel = bootLevel(player, DorneVoMod.SLAM.get());
            int explosiveLevel = bootLevel(player, DorneVoMod.EXPLOSIVE_SLAM.get());
            int enchantmentLevel = Math.max(slamLevel, explosiveLevel);
            if (enchantmentLevel > 0) {
                // Damage is turned into a fake fall distance. Example: a 3-damage wall hit gives 5
                // + max(1, 6) = 11, which is an extraFall of 6.
                float equivalentFallDistance = SLAM_MINIMUM_FALL
                        + Math.max(1.0F, event.getAmount() * 2.0F);
                // The player's look vector is snapped to one of six directions, so the crater is
                // dug toward what the player flew into.
                Direction impactDirection = Direction.m_122366_(player.m_20154_().f_82479_,
                        player.m_20154_().f_82480_, player.m_20154_().f_82481_);
                performSlam(player, level, enchantmentLevel, explosiveLevel,
                        equivalentFallDistance, impactDirection);
            }
        }

        // With fall immunity, wall impacts and the second damage type checked here are cancelled
        // outright. Any slam above has already run.
        if ((wallImpact || event.getSource().m_276093_(DamageTypes.f_268671_))
                && bootLevel(player, DorneVoMod.FALL_IMMUNITY.get()) > 0) {
            event.setCanceled(true);
        }
    }

    private static void performSlam(ServerPlayer player, ServerLevel level,
            int enchantmentLevel, int explosiveLevel, float fallDistance,
            Direction impactDirection) {
        // Example: Slam level 2 after a 21-block fall gives extraFall 16, radius min(14, 4+2+2) =
        // 8, damage min(120, 8+10+32) = 50 and knockback min(5, 1+1.1+0.8) = 2.9.
        float extraFall = fallDistance - SLAM_MINIMUM_FALL;
        int radius = Math.min(14, 4 + Math.min(enchantmentLevel, 4)
                + (int) (extraFall / 8.0F));
        float damage = Math.min(120.0F, 8.0F + 5.0F * enchantmentLevel
                + 2.0F * extraFall);
        double knockback = Math.min(5.0D, 1.0D + 0.55D * enchantmentLevel
                + 0.05D * extraFall);

        CombatEnchantmentEvents.runWithoutWeaponEnchantments(() -> {
            // Targets come from the player's bounding box grown by radius on every side, which is
            // a box and not a sphere. isHostile keeps the player and passive mobs out.
            for (LivingEntity target : level.m_6443_(LivingEntity.class,
                    player.m_20191_().m_82400_(radius), BootEnchantmentEvents::isHostile)) {
                target.m_6469_(player.m_269291_().m_269075_(player), damage);
                // The offsets point from the target toward the player. The knockback call uses
                // them to push the target away from the player.
                target.m_147240_(knockback, player.m_20185_() - target.m_20185_(),
                        player.m_20189_() - target.m_20189_());
            }
        });

        if (explosiveLevel > 0) {
            destroySlamCrater(level, player, explosiveLevel, extraFall, impactDirection);
        }
        // Explosive slams emit far fewer particles, of a different type, than a plain slam.
        int particleCount = explosiveLevel > 0
                ? 4 + 3 * enchantmentLevel
                : 35 + 15 * enchantmentLevel;
        level.m_8767_(explosiveLevel > 0 ? ParticleTypes.f_123813_ : ParticleTypes.f_123796_,
                player.m_20185_(), player.m_20186_() + 0.1, player.m_20189_(), particleCount,
                radius * 0.45D, 0.15D, radius * 0.45D, 0.12D);
        // Pitch drops 0.08 per level, so stronger slams sound deeper.
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_,
                SoundSource.PLAYERS, explosiveLevel > 0 ? 1.25F : 0.9F,
                1.25F - 0.08F * enchantmentLevel);
    }

    private static void destroySlamCrater(ServerLevel level, ServerPlayer player,
            int enchantmentLevel, float extraFall, Direction impactDirection) {
        // Uses the explosive level only. Example: level 3 with extraFall 12 gives radius min(12,
        // 2+3+2) = 7 and depth min(8, 1+1+1) = 3, so the layers have radii 7, 6 and 5.
        int radius = Math.min(12, 2 + Math.min(enchantmentLevel, 4)
                + (int) (extraFall / 6.0F));
        int depth = Math.min(8, 1 + enchantmentLevel / 2
                + (int) (extraFall / 8.0F));
        // Digging starts at the block next to the player in the impact direction, which is the
        // block underfoot for a landing.
        BlockPos surface = player.m_20183_().m_121945_(impactDirection);

        for (int inward = 0; inward < depth; inward++) {
            // Each deeper layer shrinks by one but never below 1, which tapers the crater into a
            // bowl.
            int layerRadius = Math.max(1, radius - inward);
            int radiusSquared = layerRadius * layerRadius;
            BlockPos layerCenter = surface.m_5484_(impactDirection, inward);
            for (int first = -layerRadius; first <= layerRadius; first++) {
                for (int second = -layerRadius; second <= layerRadius; second++) {
                    if (first * first + second * second > radiusSquared) {
                        continue;
                    }
                    // Each layer is a disc in the plane at right angles to the impact axis.
                    BlockPos pos = switch (impactDirection.m_122434_()) {
                        case X -> layerCenter.m_7918_(0, first, second);
                        case Y -> layerCenter.m_7918_(first, 0, second);
                        case Z -> layerCenter.m_7918_(first, second, 0);
                    };
                    BlockState state = level.m_8055_(pos);
                    // Air is skipped, and so are blocks with a negative destroy speed, which are
                    // unbreakable. Broken blocks drop items and are credited to the player.
                    if (!state.m_60795_() && state.m_60800_(level, pos) >= 0.0F) {
                        level.m_46953_(pos, true, player);
                    }
                }
            }
        }
    }

    /**
     * The sprint flag is stored before syncing, so the next tick starts from the current state.
     */
    private static void syncMovementEnchantments(ServerPlayer player) {
        player.getPersistentData().m_128379_(SPRINTER_SPRINTING, player.m_20142_());
        syncFleetfoot(player);
        syncSprinter(player);
        applyLavaWalking(player);
    }

    private static void syncFleetfoot(ServerPlayer player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed == null) {
            return;
        }
        int level = bootLevel(player, DorneVoMod.FLEETFOOT.get());
        // Levels are capped at 5, giving at most +25% total speed. Example: level 3 gives 0.15.
        double amount = 0.05D * Math.min(level, 5);
        AttributeModifier current = speed.m_22111_(FLEETFOOT_MODIFIER_ID);
        // An unchanged amount returns early and skips the remove-and-add churn. The exact compare
        // works because the amount is always computed the same way.
        if (current != null && Double.compare(current.m_22218_(), amount) == 0) {
            return;
        }
        if (current != null) {
            speed.m_22120_(FLEETFOOT_MODIFIER_ID);
        }
        // An amount of zero leaves the old modifier removed and adds nothing.
        if (amount > 0.0D) {
            speed.m_22118_(new AttributeModifier(FLEETFOOT_MODIFIER_ID,
                    "Fleetfoot movement speed", amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    private static void syncSprinter(ServerPlayer player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed == null) {
            return;
        }
        AttributeModifier current = speed.m_22111_(SPRINTER_MODIFIER_ID);
        // Not sprinting counts as level 0, so the bonus is removed when the sprint ends. Each
        // level adds 0.10, up to 0.5.
        int level = player.m_20142_()
                ? bootLevel(player, DorneVoMod.SPRINTER.get()) : 0;
        double amount = 0.10D * Math.min(level, 5);
        if (current != null && Double.compare(current.m_22218_(), amount) == 0) {
            return;
        }
        if (current != null) {
            speed.m_22120_(SPRINTER_MODIFIER_ID);
        }
        if (amount > 0.0D) {
            speed.m_22118_(new AttributeModifier(SPRINTER_MODIFIER_ID,
                    "Sprinter running speed", amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    private static void applyLavaWalking(ServerPlayer player) {
        int enchantmentLevel = bootLevel(player, DorneVoMod.LAVA_WALKING.get());
        if (enchantmentLevel <= 0 || player.m_20077_() || player.m_21255_()) {
            return;
        }

        ServerLevel level = player.m_284548_();
        // The radius is 2 to 4. Example: level 1 gives radius 2, which covers a disc of 13 blocks.
        int radius = 1 + Math.min(enchantmentLevel, 3);
        int radiusSquared = radius * radius;
        // Sampled 0.25 below the player's position so that the layer under the feet is the one
        // checked.
        BlockPos center = BlockPos.m_274561_(player.m_20185_(), player.m_20186_() - 0.25D,
                player.m_20189_());
        BlockState freshCrust = DorneVoMod.LAVA_CRUST.get().m_49966_();

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (x * x + z * z > radiusSquared) {
                    continue;
                }
                BlockPos pos = center.m_7918_(x, 0, z);
                BlockState state = level.m_8055_(pos);
                // Existing crust is reset to age 0 only if it has aged. Its scheduled tick is
                // always renewed, 30 to 50 ticks out.
                if (state.m_60713_(DorneVoMod.LAVA_CRUST.get())) {
                    if (state.m_61143_(LavaCrustBlock.AGE) != 0) {
                        level.m_7731_(pos, freshCrust, Block.f_152394_);
                    }
                    level.m_186460_(pos, DorneVoMod.LAVA_CRUST.get(),
                            30 + level.f_46441_.m_188503_(21));
                } else if (state.m_60819_().m_205070_(FluidTags.f_13132_)
                        && state.m_60819_().m_76170_()
                        && level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_())
                                .m_83281_()) {
                    level.m_7731_(pos, freshCrust, Block.f_152402_);
                    level.m_186460_(pos, DorneVoMod.LAVA_CRUST.get(),
                            30 + level.f_46441_.m_188503_(21));
                }
            }
        }
    }

    private static int bootLevel(ServerPlayer player, Enchantment enchantment) {
        // Returns the enchantment level on the item in the feet slot, or 0 when that enchantment
        // is absent.
        return EnchantmentHelper.m_44843_(enchantment,
                player.m_6844_(EquipmentSlot.FEET));
    }

    private static boolean isHostile(LivingEntity entity) {
        // Counts as hostile only while alive, and only if the entity implements Enemy or its type
        // is in the monster category.
        return entity.m_6084_()
                && (entity instanceof Enemy || entity.m_6095_().m_20674_() == MobCategory.MONSTER);
    }
}
