/*
 * Declares a rare main-hand weapon enchantment with one level.
 */
package com.dornevo;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;

public final class VampiricEnchantment extends Enchantment {
    public VampiricEnchantment() {
        super(Rarity.RARE, WeaponEnchantments.ALL_WEAPONS, new EquipmentSlot[] {EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 10, and the maximum cost below adds 20, so the cost window is 10 to 30.
        return 10 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 20;
    }

    @Override
    public int m_6586_() {
        return 1;
    }
}
