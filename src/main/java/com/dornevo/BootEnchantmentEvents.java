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
    private static final UUID FLEETFOOT_MODIFIER_ID = UUID.fromString("18fd15cf-3866-4aa0-8d42-2ed040722318");
    private static final UUID SPRINTER_MODIFIER_ID = UUID.fromString("a02c68f9-a4ea-4f70-a7fe-0209a01882e8");
    private static final String SPRINTER_SPRINTING = "EnchantmentGadgetsSprinterSprinting";
    private static final int LAVA_SCAN_INTERVAL = 5;
    private static final int MOVEMENT_AUDIT_INTERVAL = 100;
    private static final float SLAM_MINIMUM_FALL = 5.0F;

    private BootEnchantmentEvents() {
    }

    static void tick(ServerPlayer player) {
        boolean sprinting = player.isSprinting();
        boolean sprintChanged = sprinting != player.getPersistentData().getBoolean(SPRINTER_SPRINTING);
        if (sprintChanged) {
            player.getPersistentData().putBoolean(SPRINTER_SPRINTING, sprinting);
        }
        if (sprintChanged || player.tickCount % MOVEMENT_AUDIT_INTERVAL == 0) {
            syncSprinter(player);
        }
        if (player.tickCount % LAVA_SCAN_INTERVAL == 0) {
            applyLavaWalking(player);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChanged(LivingEquipmentChangeEvent event) {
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
                || !(player.level() instanceof ServerLevel level)) {
            return;
        }

        int slamLevel = bootLevel(player, DorneVoMod.SLAM.get());
        int explosiveLevel = bootLevel(player, DorneVoMod.EXPLOSIVE_SLAM.get());
        int enchantmentLevel = Math.max(slamLevel, explosiveLevel);
        float fallDistance = event.getDistance();
        if (enchantmentLevel > 0 && fallDistance >= SLAM_MINIMUM_FALL) {
            performSlam(player, level, enchantmentLevel, explosiveLevel, fallDistance,
                    Direction.DOWN);
        }

        if (bootLevel(player, DorneVoMod.FALL_IMMUNITY.get()) > 0) {
            event.setDamageMultiplier(0.0F);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onKineticImpact(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(player.level() instanceof ServerLevel level)) {
            return;
        }

        boolean wallImpact = event.getSource().is(DamageTypes.FLY_INTO_WALL);
        if (wallImpact) {
            int slamLevel = bootLevel(player, DorneVoMod.SLAM.get());
            int explosiveLevel = bootLevel(player, DorneVoMod.EXPLOSIVE_SLAM.get());
            int enchantmentLevel = Math.max(slamLevel, explosiveLevel);
            if (enchantmentLevel > 0) {
                float equivalentFallDistance = SLAM_MINIMUM_FALL
                        + Math.max(1.0F, event.getAmount() * 2.0F);
                Direction impactDirection = Direction.getNearest(player.getLookAngle().x,
                        player.getLookAngle().y, player.getLookAngle().z);
                performSlam(player, level, enchantmentLevel, explosiveLevel,
                        equivalentFallDistance, impactDirection);
            }
        }

        if ((wallImpact || event.getSource().is(DamageTypes.FALL))
                && bootLevel(player, DorneVoMod.FALL_IMMUNITY.get()) > 0) {
            event.setCanceled(true);
        }
    }

    private static void performSlam(ServerPlayer player, ServerLevel level,
            int enchantmentLevel, int explosiveLevel, float fallDistance,
            Direction impactDirection) {
        float extraFall = fallDistance - SLAM_MINIMUM_FALL;
        int radius = Math.min(14, 4 + Math.min(enchantmentLevel, 4)
                + (int) (extraFall / 8.0F));
        float damage = Math.min(120.0F, 8.0F + 5.0F * enchantmentLevel
                + 2.0F * extraFall);
        double knockback = Math.min(5.0D, 1.0D + 0.55D * enchantmentLevel
                + 0.05D * extraFall);

        CombatEnchantmentEvents.runWithoutWeaponEnchantments(() -> {
            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class,
                    player.getBoundingBox().inflate(radius), BootEnchantmentEvents::isHostile)) {
                target.hurt(player.damageSources().playerAttack(player), damage);
                target.knockback(knockback, player.getX() - target.getX(),
                        player.getZ() - target.getZ());
            }
        });

        if (explosiveLevel > 0) {
            destroySlamCrater(level, player, explosiveLevel, extraFall, impactDirection);
        }
        int particleCount = explosiveLevel > 0
                ? 4 + 3 * enchantmentLevel
                : 35 + 15 * enchantmentLevel;
        level.sendParticles(explosiveLevel > 0 ? ParticleTypes.EXPLOSION : ParticleTypes.CLOUD,
                player.getX(), player.getY() + 0.1, player.getZ(), particleCount,
                radius * 0.45D, 0.15D, radius * 0.45D, 0.12D);
        level.playSound(null, player.blockPosition(), SoundEvents.GENERIC_EXPLODE,
                SoundSource.PLAYERS, explosiveLevel > 0 ? 1.25F : 0.9F,
                1.25F - 0.08F * enchantmentLevel);
    }

    private static void destroySlamCrater(ServerLevel level, ServerPlayer player,
            int enchantmentLevel, float extraFall, Direction impactDirection) {
        int radius = Math.min(12, 2 + Math.min(enchantmentLevel, 4)
                + (int) (extraFall / 6.0F));
        int depth = Math.min(8, 1 + enchantmentLevel / 2
                + (int) (extraFall / 8.0F));
        BlockPos surface = player.blockPosition().relative(impactDirection);

        for (int inward = 0; inward < depth; inward++) {
            int layerRadius = Math.max(1, radius - inward);
            int radiusSquared = layerRadius * layerRadius;
            BlockPos layerCenter = surface.relative(impactDirection, inward);
            for (int first = -layerRadius; first <= layerRadius; first++) {
                for (int second = -layerRadius; second <= layerRadius; second++) {
                    if (first * first + second * second > radiusSquared) {
                        continue;
                    }
                    BlockPos pos = switch (impactDirection.getAxis()) {
                        case X -> layerCenter.offset(0, first, second);
                        case Y -> layerCenter.offset(first, 0, second);
                        case Z -> layerCenter.offset(first, second, 0);
                    };
                    BlockState state = level.getBlockState(pos);
                    if (!state.isAir() && state.getDestroySpeed(level, pos) >= 0.0F) {
                        level.destroyBlock(pos, true, player);
                    }
                }
            }
        }
    }

    private static void syncMovementEnchantments(ServerPlayer player) {
        player.getPersistentData().putBoolean(SPRINTER_SPRINTING, player.isSprinting());
        syncFleetfoot(player);
        syncSprinter(player);
        applyLavaWalking(player);
    }

    private static void syncFleetfoot(ServerPlayer player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) {
            return;
        }
        int level = bootLevel(player, DorneVoMod.FLEETFOOT.get());
        double amount = 0.05D * Math.min(level, 5);
        AttributeModifier current = speed.getModifier(FLEETFOOT_MODIFIER_ID);
        if (current != null && Double.compare(current.getAmount(), amount) == 0) {
            return;
        }
        if (current != null) {
            speed.removeModifier(FLEETFOOT_MODIFIER_ID);
        }
        if (amount > 0.0D) {
            speed.addTransientModifier(new AttributeModifier(FLEETFOOT_MODIFIER_ID,
                    "Fleetfoot movement speed", amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    private static void syncSprinter(ServerPlayer player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) {
            return;
        }
        AttributeModifier current = speed.getModifier(SPRINTER_MODIFIER_ID);
        int level = player.isSprinting()
                ? bootLevel(player, DorneVoMod.SPRINTER.get()) : 0;
        double amount = 0.10D * Math.min(level, 5);
        if (current != null && Double.compare(current.getAmount(), amount) == 0) {
            return;
        }
        if (current != null) {
            speed.removeModifier(SPRINTER_MODIFIER_ID);
        }
        if (amount > 0.0D) {
            speed.addTransientModifier(new AttributeModifier(SPRINTER_MODIFIER_ID,
                    "Sprinter running speed", amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    private static void applyLavaWalking(ServerPlayer player) {
        int enchantmentLevel = bootLevel(player, DorneVoMod.LAVA_WALKING.get());
        if (enchantmentLevel <= 0 || player.isInLava() || player.isFallFlying()) {
            return;
        }

        ServerLevel level = player.serverLevel();
        int radius = 1 + Math.min(enchantmentLevel, 3);
        int radiusSquared = radius * radius;
        BlockPos center = BlockPos.containing(player.getX(), player.getY() - 0.25D,
                player.getZ());
        BlockState freshCrust = DorneVoMod.LAVA_CRUST.get().defaultBlockState();

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (x * x + z * z > radiusSquared) {
                    continue;
                }
                BlockPos pos = center.offset(x, 0, z);
                BlockState state = level.getBlockState(pos);
                if (state.is(DorneVoMod.LAVA_CRUST.get())) {
                    if (state.getValue(LavaCrustBlock.AGE) != 0) {
                        level.setBlock(pos, freshCrust, Block.UPDATE_CLIENTS);
                    }
                    level.scheduleTick(pos, DorneVoMod.LAVA_CRUST.get(),
                            30 + level.random.nextInt(21));
                } else if (state.getFluidState().is(FluidTags.LAVA)
                        && state.getFluidState().isSource()
                        && level.getBlockState(pos.above()).getCollisionShape(level, pos.above())
                                .isEmpty()) {
                    level.setBlock(pos, freshCrust, Block.UPDATE_ALL);
                    level.scheduleTick(pos, DorneVoMod.LAVA_CRUST.get(),
                            30 + level.random.nextInt(21));
                }
            }
        }
    }

    private static int bootLevel(ServerPlayer player, Enchantment enchantment) {
        return EnchantmentHelper.getItemEnchantmentLevel(enchantment,
                player.getItemBySlot(EquipmentSlot.FEET));
    }

    private static boolean isHostile(LivingEntity entity) {
        return entity.isAlive()
                && (entity instanceof Enemy || entity.getType().getCategory() == MobCategory.MONSTER);
    }
}
