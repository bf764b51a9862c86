/*
 * Lets the Crunch enchantment make an attack ignore part of the target's armor. The HEAD injection
 * stores the incoming damage source on the entity. The redirect around the armor-absorption call
 * then reads that source back to find the attacker's Crunch level, so the capture must run first
 * within the same call. Only the armor argument is reduced; damage and toughness pass to the
 * vanilla formula unchanged.
 */
package com.dornevo.mixin;

import com.dornevo.CombatEnchantmentEvents;
import com.dornevo.DorneVoMod;
import com.dornevo.WeaponEnchantments;

import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class CrunchArmorMixin {
    /**
     * Holds the source from the most recent getDamageAfterArmorAbsorb call on this entity; it is
     * overwritten on each call and never cleared.
     */
    @Unique private DamageSource enchantmentGadgets$crunchDamageSource;

    @Inject(method = "getDamageAfterArmorAbsorb", at = @At("HEAD"))
    private void enchantmentGadgets$captureCrunchSource(DamageSource source, float damage, CallbackInfoReturnable<Float> callback) {
        this.enchantmentGadgets$crunchDamageSource = source;
    }

    @Redirect(
            method = "getDamageAfterArmorAbsorb",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/damagesource/CombatRules;getDamageAfterAbsorb(FFF)F")
    )
    private float enchantmentGadgets$applyCrunchArmor(float damage, float armor, float toughness) {
        // Level is resolved by WeaponEnchantments.attackLevel from the captured source, with a
        // separate projectile key passed alongside the enchantment.
        int crunchLevel = WeaponEnchantments.attackLevel(
                enchantmentGadgets$crunchDamageSource,
                DorneVoMod.CRUNCH.get(),
                CombatEnchantmentEvents.PROJECTILE_CRUNCH
        );
        // Fraction of the target's armor that the attack ignores
        float ignoredArmor = switch (crunchLevel) {
            // Levels above 3 fall to the default branch and stay capped at 0.35; zero or negative
            // levels ignore nothing.
            case 1 -> 0.15F;
            case 2 -> 0.25F;
            case 3 -> 0.35F;
            default -> crunchLevel > 0 ? 0.35F : 0.0F;
        };
        // Example: Crunch 2 against 20 armor passes 20 × 0.75 = 15 armor to the absorption
        // formula.
        return CombatRules.m_19272_(damage, armor * (1.0F - ignoredArmor), toughness);
    }
}
