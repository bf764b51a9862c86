/*
 * Restricts an enchantment to armor items whose slot equals the one given at construction. It
 * derives the matching EnchantmentCategory from that slot. Both m_6081_ and the enchanting-table
 * check are gated on GadgetServerConfig.enchantmentEnabled.
 */
package com.dornevo;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/** Enchantment valid only on armor of a single slot. */
public final class ArmorSlotEnchantment extends GadgetItemEnchantment {
    private final EquipmentSlot armorSlot;

    public ArmorSlotEnchantment(
            Enchantment.Rarity rarity,
            EquipmentSlot armorSlot,
            int maxLevel,
            int baseCost,
            int levelCost
    ) {
        // categoryFor runs inside the super call, so a non-armor slot such as MAINHAND throws
        // IllegalArgumentException before the object exists.
        super(
                rarity,
                categoryFor(armorSlot),
                armorSlot,
                maxLevel,
                baseCost,
                levelCost
        );
        this.armorSlot = armorSlot;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return GadgetServerConfig.enchantmentEnabled(this)
                && stack.m_41720_() instanceof ArmorItem armor
                && armor.m_40402_() == armorSlot;
    }

    /**
     * Delegates, so the enchanting table follows the same config and slot rule.
     */
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return m_6081_(stack);
    }

    private static EnchantmentCategory categoryFor(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> EnchantmentCategory.ARMOR_HEAD;
            case CHEST -> EnchantmentCategory.ARMOR_CHEST;
            case LEGS -> EnchantmentCategory.ARMOR_LEGS;
            case FEET -> EnchantmentCategory.ARMOR_FEET;
            default -> throw new IllegalArgumentException(
                    "Not an armor slot: " + slot
            );
        };
    }
}
