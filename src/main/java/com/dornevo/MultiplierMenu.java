/*
 * Runs a three-slot container screen that raises one enchantment on an item by a single level in
 * exchange for a stack of material. Any change to the two input slots rebuilds a preview in the
 * result slot through createResult, which reads the raisable enchantments from slot 0, picks the
 * one at the synced selection index and asks MultiplierPolicy for the cost. Buttons 0 and 1 step
 * the selection around that list. Taking the result charges the item and the material, then
 * rebuilds the preview from what is left. The inputs go back to the player when the menu closes.
 */
package com.dornevo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class MultiplierMenu extends AbstractContainerMenu
{
  /**
   * Index 0 holds the item to upgrade and index 1 the payment. The m_6596_ override forwards to
   * the menu's m_6199_ after the normal handling, so every change here recomputes the preview.
   */
  private final Container inputs = new SimpleContainer(2)
  {
    @Override
    public void m_6596_()
    {
      super.m_6596_();
      MultiplierMenu.this.m_6199_(this);
    }
  };
  private final ResultContainer result = new ResultContainer();
  private final ContainerLevelAccess access;
  /**
   * Index into the sorted choices list, registered as a data slot at the end of the constructor.
   * It can be stale or out of range, which is why readers wrap it with floorMod.
   */
  private final DataSlot selected = DataSlot.m_39401_();

  public MultiplierMenu(int id, Inventory inventory)
  {
    this(id, inventory, ContainerLevelAccess.f_39287_);
  }

  public MultiplierMenu(int id, Inventory inventory, ContainerLevelAccess access)
  {
    super(DorneVoMod.MULTIPLIER_MENU.get(), id);
    this.access = access;
    // Slots must be added in this order: menu indices 0 and 1 are the inputs, 2 is the result, 3
    // to 29 are the three inventory rows and 30 to 38 are the hotbar. m_7648_ hard-codes these
    // ranges.
    this.m_38897_(new Slot(this.inputs, 0, 26, 35)
    {
      @Override public boolean m_5857_(ItemStack stack)
      {
        return stack.m_150930_(Items.f_42690_);
      }
    });
    this.m_38897_(new Slot(this.inputs, 1, 80, 35)
    {
      @Override public boolean m_5857_(ItemStack stack)
      {
        // Accepts only the three materials that MultiplierPolicy.costForTargetLevel can ask for.
        return stack.m_150930_(Items.f_151049_)
            || stack.m_150930_(Items.f_42616_)
            || stack.m_150930_(Items.f_42415_);
      }
    });
    this.m_38897_(new Slot(this.result, 0, 134, 35)
    {
      @Override public boolean m_5857_(ItemStack stack)
      {
        return false;
      }

      @Override public void m_142406_(Player player, ItemStack stack)
      {
        // The cost is recomputed when the result is taken rather than trusted from the preview. If
        // it is missing or the payment no longer covers it, the method returns before consuming
        // anything or calling super.
        MultiplierPolicy.Cost cost = MultiplierMenu.this.currentCost();
        if (cost == null || !MultiplierMenu.this.hasCost(cost))
        {
          return;
        }
        // Removes one item and the full material count, for example 4 of the first material for
        // target level 4. This happens before the preview is rebuilt, so the new result reflects
        // the remaining inputs.
        MultiplierMenu.this.inputs.m_7407_(0, 1);
        MultiplierMenu.this.inputs.m_7407_(1, cost.count());
        access.m_39292_((level, pos) -> level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 1.0F, 0.8F + level.f_46441_.m_188501_() * 0.4F));
        MultiplierMenu.this.selected.m_6422_(0);
        MultiplierMenu.this.createResult();
        super.m_142406_(player, stack);
      }
    });
    for (int row = 0; row < 3; ++row)
    {
      for (int col = 0; col < 9; ++col)
      {
        // Maps inventory indices 9 to 35 onto a 3x9 grid spaced 18 pixels apart; for example, row
        // 2, column 8 is index 35, drawn at x 152, y 120.
        this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
      }
    }
    for (int col = 0; col < 9; ++col)
    {
      this.m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
    }
    this.m_38895_(this.selected);
  }

  @Override public void m_6199_(Container container)
  {
    this.createResult();
  }

  /**
   * Returns false for an empty list or for any id other than 0 or 1. Stepping wraps in both
   * directions: with three choices and selection 0, button 0 gives floorMod(-1, 3) = 2.
   */
  @Override public boolean m_6366_(Player player, int id)
  {
    List<Map.Entry<Enchantment, Integer>> choices = this.choices();
    if (choices.isEmpty())
    {
      return false;
    }
    // Button 0 selects the previous enchantment, button 1 the next one
    int direction = id == 0 ? -1 : id == 1 ? 1 : 0;
    if (direction == 0)
    {
      return false;
    }
    this.selected.m_6422_(Math.floorMod(this.selected.m_6501_() + direction, choices.size()));
    this.createResult();
    return true;
  }

  public Enchantment selectedEnchantment()
  {
    List<Map.Entry<Enchantment, Integer>> choices = this.choices();
    // A selection of 4 with three choices reads index 1. Null means nothing on the item can be
    // raised.
    return choices.isEmpty() ? null : choices.get(Math.floorMod(this.selected.m_6501_(), choices.size())).getKey();
  }

  public int selectedCurrentLevel()
  {
    List<Map.Entry<Enchantment, Integer>> choices = this.choices();
    return choices.isEmpty() ? 0 : choices.get(Math.floorMod(this.selected.m_6501_(), choices.size())).getValue();
  }

  public MultiplierPolicy.Cost currentCost()
  {
    int current = this.selectedCurrentLevel();
    // The target is one above the current level, so current 4 gives target 5, which costs 3 of the
    // second material. A level of 0, meaning no choices, yields null.
    return current <= 0 ? null : MultiplierPolicy.costForTargetLevel(current + 1);
  }

  public int choiceCount()
  {
    return this.choices().size();
  }

  /**
   * Builds a fresh list on every call from the enchantments on input slot 0. It keeps only those
   * MultiplierPolicy lets rise further and sorts them by the string from m_44704_, so a given
   * index names the same entry on each call.
   */
  private List<Map.Entry<Enchantment, Integer>> choices()
  {
    List<Map.Entry<Enchantment, Integer>> choices = new ArrayList<>();
    EnchantmentHelper.m_44831_(this.inputs.m_8020_(0)).entrySet().stream()
        .filter(entry -> MultiplierPolicy.canIncrease(entry.getKey(), entry.getValue()))
        .sorted((left, right) -> left.getKey().m_44704_().compareTo(right.getKey().m_44704_()))
        .forEach(choices::add);
    return choices;
  }

  private void createResult()
  {
    // The result is cleared first, so every early return leaves an empty slot; m_38946_ runs on
    // each exit path.
    this.result.m_6836_(0, ItemStack.f_41583_);
    List<Map.Entry<Enchantment, Integer>> choices = this.choices();
    if (choices.isEmpty())
    {
      this.m_38946_();
      return;
    }
    // A selection past the end falls back to the first entry, for example after slot 0 changes to
    // an item with fewer raisable enchantments.
    if (this.selected.m_6501_() >= choices.size())
    {
      this.selected.m_6422_(0);
    }
    Map.Entry<Enchantment, Integer> choice = choices.get(this.selected.m_6501_());
    MultiplierPolicy.Cost cost = MultiplierPolicy.costForTargetLevel(choice.getValue() + 1);
    // No preview is offered without a cost or enough payment. Because costForTargetLevel returns
    // null above 10, a configured cap higher than 10 still stops at level 10.
    if (cost == null || !this.hasCost(cost))
    {
      this.m_38946_();
      return;
    }
    // The preview is a one-item copy of slot 0 with only the chosen enchantment raised and the
    // marker added. The inputs stay untouched until the result is taken.
    ItemStack output = this.inputs.m_8020_(0).m_41777_();
    output.m_41764_(1);
    Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(output);
    enchantments.put(choice.getKey(), choice.getValue() + 1);
    EnchantmentHelper.m_44865_(enchantments, output);
    MultiplierPolicy.mark(output);
    this.result.m_6836_(0, output);
    this.m_38946_();
  }

  private boolean hasCost(MultiplierPolicy.Cost cost)
  {
    ItemStack payment = this.inputs.m_8020_(1);
    // The payment must be the cost's material with at least the required count; any surplus stays
    // in the slot.
    return payment.m_150930_(cost.material()) && payment.m_41613_() >= cost.count();
  }

  @Override public ItemStack m_7648_(Player player, int index)
  {
    // Shift-click routing: result and input slots move to player slots 3 to 38, and player items
    // move to input 0 or 1 by type. Anything else stays where it is.
    Slot slot = this.f_38839_.get(index);
    if (!slot.m_6657_())
    {
      return ItemStack.f_41583_;
    }
    ItemStack original = slot.m_7993_();
    ItemStack copy = original.m_41777_();
    if (index == 2)
    {
      // The result fills the player range from its end, and m_40234_ receives both the moved stack
      // and its pre-move copy.
      if (!this.m_38903_(original, 3, 39, true))
      {
        return ItemStack.f_41583_;
      }
      slot.m_40234_(original, copy);
    }
    else if (index < 3)
    {
      if (!this.m_38903_(original, 3, 39, false))
      {
        return ItemStack.f_41583_;
      }
    }
    else if (original.m_150930_(Items.f_42690_))
    {
      // The end index is exclusive, so this range is input slot 0 alone, and the next branch
      // targets slot 1 alone.
      if (!this.m_38903_(original, 0, 1, false))
      {
        return ItemStack.f_41583_;
      }
    }
    else if (original.m_150930_(Items.f_151049_)
        || original.m_150930_(Items.f_42616_)
        || original.m_150930_(Items.f_42415_))
    {
      if (!this.m_38903_(original, 1, 2, false))
      {
        return ItemStack.f_41583_;
      }
    }
    else
    {
      return ItemStack.f_41583_;
    }
    if (original.m_41619_())
    {
      slot.m_5852_(ItemStack.f_41583_);
    }
    else
    {
      slot.m_6654_();
    }
    // If nothing moved, an empty stack is returned. Otherwise the source slot's take hook runs,
    // which for the result slot charges the inputs through the override above.
    if (original.m_41613_() == copy.m_41613_())
    {
      return ItemStack.f_41583_;
    }
    slot.m_142406_(player, original);
    return copy;
  }

  @Override public boolean m_6875_(Player player)
  {
    // Needs both the GadgetServerConfig multiplier option and m_38889_ for this access and the
    // DorneVoMod.MULTIPLIER block, so turning the option off invalidates the menu.
    return GadgetServerConfig.ENABLE_MULTIPLIER.get() && m_38889_(this.access, player, DorneVoMod.MULTIPLIER.get());
  }

  @Override public void m_6877_(Player player)
  {
    super.m_6877_(player);
    // Only the inputs are returned, through m_150411_ inside the access callback. The result slot
    // holds just a preview copy.
    this.access.m_39292_((level, pos) -> this.m_150411_(player, this.inputs));
  }
}
