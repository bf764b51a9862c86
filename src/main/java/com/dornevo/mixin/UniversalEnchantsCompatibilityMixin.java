/*
 * Hooks the other mod's isCompatibleWith check for enchantment pairs so that, while
 * EnchantmentAnvilMenu.isRelaxingEnchantmentRules is true, any pair is reported compatible.
 * @Pseudo with require = 0 lets loading go ahead when that class or method is absent.
 */
package com.dornevo.mixin;

import com.dornevo.EnchantmentAnvilMenu;

import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "fuzs.universalenchants.world.item.enchantment.serialize.EnchantmentHoldersManager", remap = false)
public abstract class UniversalEnchantsCompatibilityMixin {
    @Inject(
            method = "isCompatibleWith(Lnet/minecraft/world/item/enchantment/Enchantment;Lnet/minecraft/world/item/enchantment/Enchantment;Z)Z",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private static void enchantmentGadgets$relaxRulesForEnchantmentAnvil(
            Enchantment first,
            Enchantment second,
            boolean originalCompatibility,
            CallbackInfoReturnable<Boolean> callback
    ) {
        // Setting the return value at the head cancels the call, so originalCompatibility and the
        // original logic are ignored; when relaxing is off, the original method runs unchanged.
        if (EnchantmentAnvilMenu.isRelaxingEnchantmentRules()) {
            callback.setReturnValue(true);
        }
    }
}
