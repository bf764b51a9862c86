/*
 * Defines a single-level aura enchantment for every armor slot, in the AURA_ARMOR category with no
 * per-level cost. It is accepted on any ArmorItem or on Items.f_42656_ while GadgetServerConfig
 * enables it.
 */
package com.dornevo;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

/** Single-level aura enchantment that fits any armor slot. */
public final class AuraEnchantment extends GadgetItemEnchantment {
    private static final EquipmentSlot[] ALL_ARMOR_SLOTS = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    public AuraEnchantment(Enchantment.Rarity rarity, int baseCost) {
        super(
                rarity,
                GadgetEnchantmentCategories.AURA_ARMOR,
                ALL_ARMOR_SLOTS,
                1,
                baseCost,
                0
        );
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return GadgetServerConfig.enchantmentEnabled(this)
                && (stack.m_41720_() instanceof ArmorItem
                || stack.m_150930_(Items.f_42656_));
    }

    /**
     * Delegates, so the enchanting table uses the same config and item rule.
     */
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return m_6081_(stack);
    }
}
