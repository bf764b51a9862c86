/*
 * Defines a rare, main-hand enchantment whose category is created from a name and an item
 * predicate. m_6183_ and m_6175_ return 20 and 50 for every level. m_6592_ and m_6594_ are true
 * only when the instance was built as discoverable and GadgetServerConfig.enchantmentEnabled
 * reports it enabled.
 */
package com.dornevo;

import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public final class ToolBurstEnchantment extends Enchantment {
    private final boolean discoverable;

    /**
     * The two-argument form makes the enchantment discoverable.
     */
    public ToolBurstEnchantment(String categoryName, Predicate<Item> supportedItem) {
        this(categoryName, supportedItem, true);
    }

    public ToolBurstEnchantment(String categoryName, Predicate<Item> supportedItem, boolean discoverable) {
        super(Rarity.RARE, EnchantmentCategory.create(categoryName, supportedItem), new EquipmentSlot[] {
                EquipmentSlot.MAINHAND
        });
        this.discoverable = discoverable;
    }

    @Override
    public int m_6183_(int level) {
        return 20;
    }

    @Override
    public int m_6175_(int level) {
        return 50;
    }

    @Override
    public boolean m_6592_() {
        return discoverable && GadgetServerConfig.enchantmentEnabled(this);
    }

    @Override
    public boolean m_6594_() {
        return discoverable && GadgetServerConfig.enchantmentEnabled(this);
    }
}
