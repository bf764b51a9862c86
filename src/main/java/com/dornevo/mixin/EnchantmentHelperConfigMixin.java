/*
 * Applies the server config's level rules to levels read through EnchantmentHelper's map getter
 * and its single-level getter. Both RETURN injections pass vanilla's result through
 * GadgetServerConfig.effectiveLevel. An entry whose effective level is zero or below is dropped
 * from the map, and other changed levels are rewritten.
 */
package com.dornevo.mixin;

import com.dornevo.GadgetServerConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentHelper.class)
public abstract class EnchantmentHelperConfigMixin {
    @Inject(method = "getEnchantments(Lnet/minecraft/world/item/ItemStack;)Ljava/util/Map;", at = @At("RETURN"), cancellable = true)
    private static void enchantmentGadgets$filterEnchantments(ItemStack stack, CallbackInfoReturnable<Map<Enchantment, Integer>> callback) {
        Map<Enchantment, Integer> original = callback.getReturnValue();
        // Copied lazily, only once some level actually changes
        Map<Enchantment, Integer> filtered = null;
        for (Map.Entry<Enchantment, Integer> entry : original.entrySet()) {
            Enchantment enchantment = entry.getKey();
            int level = entry.getValue();
            int effective = GadgetServerConfig.effectiveLevel(enchantment, level);
            if (effective == level) continue;
            // Copy is taken from the untouched original before the first change, so vanilla's map
            // is never mutated, and LinkedHashMap keeps the entry order.
            if (filtered == null) filtered = new LinkedHashMap<>(original);
            // Example: {A: 3, B: 1} where A resolves to 2 and B to 0 returns {A: 2}.
            if (effective > 0) filtered.put(enchantment, effective);
            else filtered.remove(enchantment);
        }
        // When no level differs, the original map object is returned as is.
        if (filtered != null) callback.setReturnValue(filtered);
    }

    @Inject(method = "getItemEnchantmentLevel(Lnet/minecraft/world/item/enchantment/Enchantment;Lnet/minecraft/world/item/ItemStack;)I", at = @At("RETURN"), cancellable = true)
    private static void enchantmentGadgets$capItemLevel(Enchantment enchantment, ItemStack stack, CallbackInfoReturnable<Integer> callback) {
        // The single-level result is replaced on every call, so it always goes through the same
        // config rule as the map getter.
        callback.setReturnValue(GadgetServerConfig.effectiveLevel(enchantment, callback.getReturnValue()));
    }
}
