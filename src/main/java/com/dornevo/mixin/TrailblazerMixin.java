/*
 * Rewrites the slowdown multiplier passed to Entity.makeStuckInBlock before the method body runs,
 * for living entities whose FEET-slot item carries the Trailblazer enchantment; all other entities
 * keep the multiplier as passed.
 */
package com.dornevo.mixin;

import com.dornevo.DorneVoMod;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Entity.class)
public abstract class TrailblazerMixin {
    @ModifyVariable(method = "makeStuckInBlock", at = @At("HEAD"), argsOnly = true)
    private Vec3 enchantmentGadgets$reduceTerrainSlowdown(Vec3 multiplier) {
        if (((Object) this) instanceof LivingEntity entity) {
            int level = EnchantmentHelper.m_44843_(
                    DorneVoMod.TRAILBLAZER.get(),
                    entity.m_6844_(EquipmentSlot.FEET)
            );

            // A level of zero or below returns the multiplier unchanged.
            if (level <= 0) {
                return multiplier;
            }

            // Each level moves the slowdown a third of the way back to normal speed
            double strength = Math.min(level, 3) / 3.0D;
            // Since the level is capped at 3, strength is 1/3 at level 1, 2/3 at level 2 and 1.0
            // from level 3 upward, and the same strength is applied to all three components.
            return new Vec3(
                    Mth.m_14139_(strength, multiplier.f_82479_, 1.0D),
                    Mth.m_14139_(strength, multiplier.f_82480_, 1.0D),
                    Mth.m_14139_(strength, multiplier.f_82481_, 1.0D)
            );
        }

        return multiplier;
    }
}
