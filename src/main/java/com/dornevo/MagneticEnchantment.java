package com.dornevo;

import net.minecraft.world.entity.EquipmentSlot;

/** Rare enchantment for any durable gear; its effect is read from the whole equipment. */
public final class MagneticEnchantment extends GadgetItemEnchantment {
    public MagneticEnchantment() {
        super(Rarity.RARE, GadgetEnchantmentCategories.DURABLE_GEAR_AND_TOOLS, EquipmentSlot.values(), 1, 15, 0);
    }
}
