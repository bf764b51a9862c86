/*
 * Decides how far each enchantment may be raised, whether a given level can still rise, what a
 * target level costs and how an upgraded stack is tagged. cap runs the built-in level from baseCap
 * through GadgetServerConfig.multiplierCap, and canIncrease compares against it.
 * costForTargetLevel prices levels 1 to 10 in three material tiers.
 */
package com.dornevo;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public final class MultiplierPolicy
{
  /**
   * NBT key that mark sets to true and isMarked reads.
   */
  public static final String MARKER = "EnchantmentGadgetsMultiplierExtended";

  /**
   * Enchantments with a built-in cap of 10; LEVEL_FIVE holds those capped at 5.
   */
  private static final Set<Enchantment> LEVEL_TEN = Set.of(
      Enchantments.f_44986_,
      Enchantments.f_44984_,
      Enchantments.f_44977_,
      Enchantments.f_44978_,
      Enchantments.f_44979_,
      Enchantments.f_44988_,
      Enchantments.f_44956_,
      Enchantments.f_44961_,
      Enchantments.f_44955_,
      Enchantments.f_44970_,
      Enchantments.f_44983_);
  private static final Set<Enchantment> LEVEL_FIVE = Set.of(
      Enchantments.f_44965_,
      Enchantments.f_44966_,
      Enchantments.f_44968_,
      Enchantments.f_44969_,
      Enchantments.f_44967_,
      Enchantments.f_44972_,
      Enchantments.f_44987_,
      Enchantments.f_44982_,
      Enchantments.f_44980_,
      Enchantments.f_44989_,
      Enchantments.f_44981_,
      Enchantments.f_44957_,
      Enchantments.f_44953_,
      Enchantments.f_44954_);

  private MultiplierPolicy()
  {
  }

  /**
   * GadgetServerConfig.multiplierCap receives baseCap as its second argument and its return value
   * is the final cap.
   */
  public static int cap(Enchantment enchantment)
  {
    return GadgetServerConfig.multiplierCap(enchantment, baseCap(enchantment));
  }

  private static int baseCap(Enchantment enchantment)
  {
    // Checks run in order and the first match wins, so an enchantment found in a set never reaches
    // the later comparisons.
    if (LEVEL_TEN.contains(enchantment))
    {
      return 10;
    }
    if (LEVEL_FIVE.contains(enchantment))
    {
      return 5;
    }
    if (enchantment == Enchantments.f_44960_)
    {
      return 4;
    }
    if (enchantment == DorneVoMod.POISON_AURA.get()
        || enchantment == DorneVoMod.DECAY_AURA.get()
        || enchantment == DorneVoMod.FIRE_AURA.get()
        || enchantment == DorneVoMod.ICE_AURA.get()
        || enchantment == DorneVoMod.ELECTRIC_AURA.get())
    {
      return 10;
    }
    if (enchantment == DorneVoMod.AFTERBURNER.get()
        || enchantment == DorneVoMod.UPDRAFT.get()
        || enchantment == DorneVoMod.AERODYNAMIC.get()
        || enchantment == DorneVoMod.SUNBURST_GUARD.get())
    {
      return 5;
    }
    if (enchantment == DorneVoMod.SPELL_WARD.get())
    {
      return 4;
    }
    // MULTITOOL gets 5 here, although MultitoolEnchantment reports 1 from m_6586_, which would
    // otherwise give it 0 below.
    if (enchantment == DorneVoMod.MULTITOOL.get()
        || enchantment == DorneVoMod.VAMPIRIC.get()
        || enchantment == DorneVoMod.REGENERATION.get()
        || enchantment == DorneVoMod.FLEETFOOT.get()
        || enchantment == DorneVoMod.SPRINTER.get())
    {
      return 5;
    }
    if (enchantment == DorneVoMod.BULWARK.get()
        || enchantment == DorneVoMod.TRAILBLAZER.get()
        || enchantment == DorneVoMod.LAVA_WALKING.get()
        || enchantment == DorneVoMod.TREASURE_SENSE.get())
    {
      return 3;
    }
    if (enchantment == DorneVoMod.SLOWED_HUNGER.get()
        || enchantment == DorneVoMod.TEMPORARY_INVISIBILITY.get()
        || enchantment == DorneVoMod.SLAM.get()
        || enchantment == DorneVoMod.EXPLOSIVE_SLAM.get())
    {
      return 4;
    }
    // Single-level enchantments cannot be increased
    return enchantment.m_6586_() > 1 ? enchantment.m_6586_() : 0;
  }

  public static boolean canIncrease(Enchantment enchantment, int currentLevel)
  {
    // A level of 0 or below is never raisable. With a cap of 5, level 4 passes and level 5 does
    // not.
    return currentLevel > 0 && currentLevel < cap(enchantment);
  }

  public static Cost costForTargetLevel(int level)
  {
    // Levels 1 to 4 cost that many of the first material, 5 to 7 cost the level minus 2 of the
    // second (3 to 5), and 8 to 10 cost the level minus 4 of the third (4 to 6). Anything outside
    // 1 to 10 returns null, which blocks the upgrade.
    if (level < 1 || level > 10)
    {
      return null;
    }
    if (level <= 4)
    {
      return new Cost(Items.f_151049_, level);
    }
    if (level <= 7)
    {
      return new Cost(Items.f_42616_, level - 2);
    }
    return new Cost(Items.f_42415_, level - 4);
  }

  public static void mark(ItemStack stack)
  {
    stack.m_41784_().m_128379_(MARKER, true);
  }

  public static boolean isMarked(ItemStack stack)
  {
    CompoundTag tag = stack.m_41783_();
    // A stack without a tag is never marked.
    return tag != null && tag.m_128471_(MARKER);
  }

  /**
   * material is the item the payment slot must hold, and count is the number consumed.
   */
  public record Cost(Item material, int count)
  {
  }
}
