/*
 * Defines a rare main-hand enchantment for any TieredItem, whose cost window runs from 10 plus 10
 * per level to that value plus 50, so 20 to 70 at level 1.
 */
package com.dornevo;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public final class MultitoolEnchantment extends Enchantment
{
  private static final EnchantmentCategory TOOLS = EnchantmentCategory.create(
      "enchantment_gadgets_multitool",
      item -> item instanceof TieredItem);

  public MultitoolEnchantment()
  {
    super(Enchantment.Rarity.RARE, TOOLS, new EquipmentSlot[] { EquipmentSlot.MAINHAND });
  }

  @Override
  public int m_6183_(int level)
  {
    return 10 + level * 10;
  }

  @Override
  public int m_6175_(int level)
  {
    return this.m_6183_(level) + 50;
  }

  @Override
  public int m_6586_()
  {
    // A single level here; MultiplierPolicy lists it separately with a base cap of 5.
    return 1;
  }
}
