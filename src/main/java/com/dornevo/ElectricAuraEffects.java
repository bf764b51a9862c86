/*
 * Chains damage from a source entity across nearby hostile living entities on the server. Each
 * jump searches around the previous target, picks the nearest alive hostile not yet struck, draws
 * a line of particles to it and damages it, with wet targets taking double. The chain ends after 4
 * plus the aura level jumps or as soon as a search finds nobody.
 */
package com.dornevo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.entity.PartEntity;

final class ElectricAuraEffects {
    /**
     * Particles placed per arc, spaced evenly from origin to target.
     */
    private static final int ARC_SEGMENTS = 10;

    private ElectricAuraEffects() {
    }

    /**
     * The aura level is at least 1 even if AuraEffects.level returns less. Aura level 2 allows up
     * to 6 targets, each taking 2 damage, or 4 when wet.
     */
    static void applyChain(ServerLevel level, LivingEntity source, int enchantmentLevel) {
        int auraLevel = Math.max(1, AuraEffects.level(enchantmentLevel));
        double chainRadius = AuraEffects.radius(auraLevel);
        int maximumTargets = 4 + auraLevel;
        List<LivingEntity> struck = new ArrayList<>();
        LivingEntity previous = source;

        // Each jump strikes the nearest not yet struck hostile around the previous target
        for (int jump = 0; jump < maximumTargets; jump++) {
            LivingEntity origin = previous;
            // The first search uses the source's bounds merged with its parts, so large multipart
            // sources reach targets near any part; later jumps use only the previous target's box.
            AABB searchBounds = jump == 0 ? getSourceBounds(source, chainRadius) : origin.m_20191_().m_82400_(chainRadius);
            LivingEntity target = level.m_6443_(LivingEntity.class, searchBounds,
                    candidate -> candidate != source && !struck.contains(candidate) && isHostile(candidate)).stream()
                    .min(Comparator.comparingDouble(origin::m_20280_))
                    .orElse(null);
            if (target == null) {
                return;
            }

            struck.add(target);
            emitArc(level, origin, target);
            float damage = isWet(level, target) ? 2.0F * auraLevel : 1.0F * auraLevel;
            target.m_6469_(level.m_269111_().m_269425_(), damage);
            previous = target;
        }
    }

    /**
     * Hostile means alive and either an Enemy, of the MONSTER category, or a Mob that currently
     * has a target.
     */
    private static boolean isHostile(LivingEntity entity) {
        return entity.m_6084_() && (entity instanceof Enemy
                || entity.m_6095_().m_20674_() == MobCategory.MONSTER
                || entity instanceof Mob mob && mob.m_5448_() != null);
    }

    /**
     * Only parts that are non-null and not removed are merged into the bounds before the radius is
     * added.
     */
    private static AABB getSourceBounds(LivingEntity source, double radius) {
        AABB bounds = source.m_20191_();
        if (source.isMultipartEntity()) {
            PartEntity<?>[] parts = source.getParts();
            if (parts != null) {
                for (PartEntity<?> part : parts) {
                    if (part != null && !part.m_213877_()) {
                        bounds = bounds.m_82367_(part.m_20191_());
                    }
                }
            }
        }
        return bounds.m_82400_(radius);
    }

    private static boolean isWet(ServerLevel level, LivingEntity target) {
        if (target.m_20071_() || target.m_20069_()) {
            return true;
        }

        // Sample water at several heights along the centre of the bounding box
        AABB box = target.m_20191_();
        double x = (box.f_82288_ + box.f_82291_) * 0.5;
        double z = (box.f_82290_ + box.f_82293_) * 0.5;
        // Height has a floor of 0.1 so a flat box still samples distinct points.
        double height = Math.max(0.1, box.f_82292_ - box.f_82289_);
        // Water is sampled at 5%, 25%, 50% and 75% of the box height; any hit counts as wet.
        for (double sample : new double[] {0.05, 0.25, 0.50, 0.75}) {
            BlockPos position = BlockPos.m_274561_(x, box.f_82289_ + height * sample, z);
            if (level.m_6425_(position).m_205070_(FluidTags.f_13131_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Endpoints sit at each entity's mid-height. Steps run from 1 to ARC_SEGMENTS, so the first
     * particle is one tenth of the way along and the last lands on the target.
     */
    private static void emitArc(ServerLevel level, LivingEntity from, LivingEntity to) {
        double startX = from.m_20185_();
        double startY = from.m_20186_() + from.m_20206_() * 0.5;
        double startZ = from.m_20189_();
        double endX = to.m_20185_();
        double endY = to.m_20186_() + to.m_20206_() * 0.5;
        double endZ = to.m_20189_();

        for (int step = 1; step <= ARC_SEGMENTS; step++) {
            double progress = step / (double) ARC_SEGMENTS;
            level.m_8767_(ParticleTypes.f_175830_,
                    startX + (endX - startX) * progress,
                    startY + (endY - startY) * progress,
                    startZ + (endZ - startZ) * progress,
                    1, 0.04, 0.04, 0.04, 0.01);
        }
    }
}
