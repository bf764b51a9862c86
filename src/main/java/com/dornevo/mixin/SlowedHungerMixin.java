/*
 * Scales each food exhaustion a player receives by replacing the argument on entry to
 * causeFoodExhaustion.
 */
package com.dornevo.mixin;

import com.dornevo.ArmorEnchantmentEvents;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Player.class)
public abstract class SlowedHungerMixin {
    @ModifyVariable(method = "causeFoodExhaustion", at = @At("HEAD"), argsOnly = true)
    private float enchantmentGadgets$slowHunger(float exhaustion) {
        int level = ArmorEnchantmentEvents.slowedHungerLevel((Player) (Object) this);
        // Each level cuts 20 percent, capped at 4: level 2 keeps 0.6 of the exhaustion, level 4 or
        // more keeps 0.2.
        return exhaustion * (1.0F - 0.2F * Math.min(level, 4));
    }
}
