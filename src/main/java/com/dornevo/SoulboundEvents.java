/*
 * Carries Soulbound items across a player's death in three steps. At HIGHEST priority on death,
 * each inventory slot whose stack has Soulbound is recorded as a slot/stack entry in the player's
 * persistent data, unless the f_46133_ game rule is true. The drops handler then strips Soulbound
 * items from the drops whenever that list exists. On a death clone, the entries are read from the
 * old player's data and put back into the new inventory, after which the list is removed.
 */
package com.dornevo;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SoulboundEvents {
    private static final String SAVED_GEAR = "EnchantmentGadgetsSoulboundGear";
    private static final String SLOT = "Slot";
    private static final String STACK = "Stack";

    private SoulboundEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void rememberGear(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) {
            return;
        }

        ListTag saved = new ListTag();
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_41619_() || EnchantmentHelper.m_44843_(DorneVoMod.SOULBOUND.get(), stack) <= 0) {
                continue;
            }
            CompoundTag entry = new CompoundTag();
            entry.m_128405_(SLOT, slot);
            entry.m_128365_(STACK, stack.m_41739_(new CompoundTag()));
            saved.add(entry);
        }

        // The list is written only when it is non-empty, and any earlier list is removed
        // otherwise, so the key's presence means gear was saved on this death.
        if (saved.isEmpty()) {
            player.getPersistentData().m_128473_(SAVED_GEAR);
        } else {
            player.getPersistentData().m_128365_(SAVED_GEAR, saved);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void preventSoulboundDrops(LivingDropsEvent event) {
        // 9 is the list tag type id
        if (event.getEntity() instanceof ServerPlayer player
                && player.getPersistentData().m_128425_(SAVED_GEAR, 9)) {
            // Every dropped item carrying Soulbound is removed, matched by enchantment rather than
            // by the saved slots.
            event.getDrops().removeIf(drop -> EnchantmentHelper.m_44843_(
                    DorneVoMod.SOULBOUND.get(), drop.m_32055_()) > 0);
        }
    }

    @SubscribeEvent
    public static void restoreGear(PlayerEvent.Clone event) {
        if (!event.isWasDeath() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Reads from the pre-death player, where rememberGear stored the list.
        CompoundTag originalData = event.getOriginal().getPersistentData();
        if (!originalData.m_128425_(SAVED_GEAR, 9)) {
            return;
        }

        // Entries are read as compound tags, type 10.
        ListTag saved = originalData.m_128437_(SAVED_GEAR, 10);
        Inventory inventory = player.m_150109_();
        for (int index = 0; index < saved.size(); index++) {
            CompoundTag entry = saved.m_128728_(index);
            int slot = entry.m_128451_(SLOT);
            ItemStack stack = ItemStack.m_41712_(entry.m_128469_(STACK));
            if (stack.m_41619_()) {
                continue;
            }
            // A stack returns to its old slot if that index is in range and empty. Otherwise it
            // goes to m_36054_, and when that returns false, it is passed to m_36176_.
            if (slot >= 0 && slot < inventory.m_6643_()
                    && inventory.m_8020_(slot).m_41619_()) {
                inventory.m_6836_(slot, stack);
            } else if (!inventory.m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
        }

        // Removing the list from the original's data means a later read of the same data finds
        // nothing to restore.
        originalData.m_128473_(SAVED_GEAR);
    }
}
