package com.dornevo;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Small base class keeping level/cost formulas out of every enchantment registration.
 * The stored maximum level is only kept; the enchantment itself always reports a maximum of one.
 */
public class GadgetItemEnchantment extends Enchantment {
    private final int maxLevel;
    private final int baseCost;
    private final int levelCost;
    public GadgetItemEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot slot, int maxLevel, int baseCost, int levelCost) {
        // Wraps the single slot in an array so both constructors share one path.
        this(rarity, category, new EquipmentSlot[] {slot}, maxLevel, baseCost, levelCost);
    }

    public GadgetItemEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots, int maxLevel, int baseCost, int levelCost) {
        super(rarity, category, slots);
        this.maxLevel = maxLevel;
        this.baseCost = baseCost;
        this.levelCost = levelCost;
    }


    @Override
    public int m_6183_(int level) {
        // Linear in level: baseCost 10 and levelCost 8 give 10, 18 and 26 for levels 1 to 3. Level
        // 0 gives baseCost minus levelCost.
        return baseCost + (level - 1) * levelCost;
    }

    @Override
    public int m_6175_(int level) {
        // Always 25 above m_6183_ for the same level, e.g. 35 when m_6183_ gives 10.
        return m_6183_(level) + 25;
    }
    @Override
    public int m_6586_() {
        // Fixed at 1 whatever maxLevel was passed in; maxLevel is stored but not read here.
        return 1;
    }
}
