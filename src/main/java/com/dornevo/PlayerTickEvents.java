/*
 * Runs the per-player enchantment handlers once per server player tick, in the END phase only. It
 * first works out whether the player began sneaking on this tick by comparing the current state
 * with the one saved under WAS_SNEAKING in persistent data, and passes that to the armor and
 * shield handlers.
 */
package com.dornevo;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Drives the per-player enchantment ticks at the end of each server player tick. */
@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PlayerTickEvents {
    private static final String WAS_SNEAKING = "EnchantmentGadgetsWasSneaking";

    private PlayerTickEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        boolean sneaking = player.m_6144_();
        // The saved flag must be read before the next line overwrites it, or this would always be
        // false.
        boolean startedSneaking = sneaking && !player.getPersistentData().m_128471_(WAS_SNEAKING);
        player.getPersistentData().m_128379_(WAS_SNEAKING, sneaking);

        ArmorEnchantmentEvents.tick(player, startedSneaking);
        BootEnchantmentEvents.tick(player);
        ElytraEnchantmentEvents.tick(player);
        ShieldEnchantmentEvents.tick(player, startedSneaking);
        CombatEnchantmentEvents.tickMomentum(player);
    }
}
