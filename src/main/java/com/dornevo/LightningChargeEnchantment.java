/*
 * Rare main-hand enchantment that can go only on copper swords and tridents, with its own
 * enchanting cost curve.
 */
package com.dornevo;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Main-hand weapon enchantment for copper swords and tridents, applicable only while enabled in the
 * server config.
 */
public final class LightningChargeEnchantment extends Enchantment {
    public LightningChargeEnchantment() {
        super(Rarity.RARE, WeaponEnchantments.MELEE_WEAPONS, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // The config check comes first, so while the enchantment is disabled it applies to no item
        // at all.
        return GadgetServerConfig.enchantmentEnabled(this)
                && (WeaponEnchantments.isCopperSword(stack) || stack.m_41720_() instanceof TridentItem);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Enchanting tables use the same test, so disabling the enchantment in the config also
        // removes it there.
        return m_6081_(stack);
    }


    /**
     * Level 1 spans 10 to 30 up to the value from m_6175_, and each further level adds 15, so
     * level 3 spans 40 to 60.
     */
    @Override public int m_6183_(int level) { return 10 + (level - 1) * 15; }
    @Override public int m_6175_(int level) { return m_6183_(level) + 20; }
    @Override public int m_6586_() { return 1; }
}
