/*
 * When a server player with BARTER on the helmet interacts with a villager using the main hand,
 * the player gets an effect for 60 ticks and m_35510_ is called on that villager. Without the
 * enchantment nothing happens.
 */
package com.dornevo;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BarterEvents {
    private BarterEvents() {
    }

    @SubscribeEvent
    public static void onVillagerInteract(PlayerInteractEvent.EntityInteract event) {
        // The interact event can fire once per hand; keeping only the main hand runs this once per
        // interaction, and the pattern casts bind player and villager for later use.
        if (event.getHand() != InteractionHand.MAIN_HAND
                || !(event.getEntity() instanceof ServerPlayer player)
                || !(event.getTarget() instanceof Villager villager)) {
            return;
        }

        int level = EnchantmentHelper.m_44843_(
                DorneVoMod.BARTER.get(),
                player.m_6844_(EquipmentSlot.HEAD)
        );
        if (level <= 0) {
            return;
        }

        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19595_, 60, 0, false, false, true
        ));
        villager.m_35510_();
    }
}
