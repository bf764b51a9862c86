/*
 * Turns aura levels into effects on one target. Each level is first clamped into 0 to 10 by level,
 * then scaled into an effect duration and amplifier, a burn time or a freeze amount, with extra
 * damage above level 5. radius sizes the search box that applyAuras uses, and apply is called once
 * for each hostile target found in it.
 */
package com.dornevo;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

final class AuraEffects {
    static final int MAX_MULTIPLIED_LEVEL = 10;

    private AuraEffects() {
    }

    static int level(int value) {
        return Math.max(0, Math.min(value, MAX_MULTIPLIED_LEVEL));
    }

    /**
     * Level 1 gives 6.0 and each level up to 5 adds 0.5, so level 3 gives 7.0 and level 8 is held
     * at 8.0; a level of 0 would give 5.5.
     */
    static double radius(int strongestLevel) {
        return 6.0D + 0.5D * (Math.min(level(strongestLevel), 5) - 1);
    }

    static void apply(
            ServerLevel level,
            LivingEntity target,
            int poisonLevel,
            int decayLevel,
            int fireLevel,
            int iceLevel
    ) {
        int poison = level(poisonLevel);
        int decay = level(decayLevel);
        int fire = level(fireLevel);
        int ice = level(iceLevel);

        // Poison level 4 gives duration 60 + 20 * 3 = 120 and amplifier 1 + 3 / 2 = 2, using
        // integer division.
        if (poison > 0) {
            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19614_,
                    60 + 20 * (poison - 1),
                    1 + (poison - 1) / 2
            ));
        }
        if (decay > 0) {
            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19615_,
                    120 + 20 * (decay - 1),
                    2 + (decay - 1) / 2
            ));
        }
        if (fire > 0) {
            target.m_20254_(5 + fire);
            applyHighLevelDamage(level, target, fire);
        }
        if (ice > 0) {
            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    60 + 20 * (ice - 1),
                    1 + (ice - 1) / 2
            ));
            // Ice level 3 gives a freeze step of 60; the new value is capped at m_146891_ plus
            // that step.
            int freeze = 40 + 10 * (ice - 1);
            int maximumFreeze = target.m_146891_() + freeze;
            target.m_146917_(Math.min(
                    target.m_146888_() + freeze, maximumFreeze
            ));
            applyHighLevelDamage(level, target, ice);
        }
    }

    private static void applyHighLevelDamage(
            ServerLevel level, LivingEntity target, int auraLevel
    ) {
        // Only levels 6 to 10 deal damage, 1.0 to 5.0 after clamping.
        if (auraLevel > 5) {
            target.m_6469_(
                    level.m_269111_().m_269425_(),
                    auraLevel - 5.0F
            );
        }
    }
}
