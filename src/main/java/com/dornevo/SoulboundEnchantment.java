package com.dornevo;

import net.minecraft.world.entity.EquipmentSlot;

/** Very rare enchantment for any durable gear; its effect is read from every inventory slot. */
public final class SoulboundEnchantment extends GadgetItemEnchantment {
    public SoulboundEnchantment() {
        super(Rarity.VERY_RARE, GadgetEnchantmentCategories.DURABLE_GEAR_AND_TOOLS, EquipmentSlot.values(), 1, 15, 0);
    }
}
