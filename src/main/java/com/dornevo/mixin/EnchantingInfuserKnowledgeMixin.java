/*
 * Hides enchantments a player has not learned from the Enchanting Infuser menu. It rewrites the
 * map argument at the start of setAndSyncEnchantments, removing learnable gadget enchantments the
 * player's stored knowledge lacks. @Pseudo and require = 0 let the game start without error when
 * that menu class or method is not present.
 */
package com.dornevo.mixin;

import com.dornevo.EnchantmentKnowledge;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Pseudo
@Mixin(targets = "fuzs.enchantinginfuser.world.inventory.InfuserMenu", remap = false)
public abstract class EnchantingInfuserKnowledgeMixin {
    @Shadow @Final private Player player;

    @ModifyVariable(method = "setAndSyncEnchantments(Ljava/util/Map;)V", at = @At("HEAD"), argsOnly = true, require = 0)
    private Map<Enchantment, Integer> enchantmentGadgets$filterUnlearnedEnchantments(Map<Enchantment, Integer> available) {
        // Knowledge is looked up per server player, so client-side menus and empty maps pass
        // through untouched.
        if (!(this.player instanceof ServerPlayer serverPlayer) || available.isEmpty()) {
            return available;
        }

        EnchantmentKnowledge knowledge = EnchantmentKnowledge.get(serverPlayer.m_20194_());
        // Works on an ordered copy, leaving the caller's map unchanged.
        Map<Enchantment, Integer> filtered = new LinkedHashMap<>(available);
        // An entry is dropped only if it is a learnable gadget enchantment and this player's UUID
        // lacks it; every other enchantment is kept.
        filtered.entrySet().removeIf(entry -> EnchantmentKnowledge.isLearnableGadgetEnchantment(entry.getKey())
                && !knowledge.knows(serverPlayer.m_20148_(), entry.getKey()));
        return filtered;
    }
}
