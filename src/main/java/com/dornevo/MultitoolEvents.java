/*
 * Forge event handlers that let an item carrying MULTITOOL work on blocks from five tags and fight
 * like a sword. Break speed is scaled toward the tier's speed plus enchantment bonuses, and
 * harvesting is granted where the tier suits the drops. Right-clicks try axe, shovel and hoe
 * conversions, then a campfire action. Attribute modifiers lift attack damage and speed to sword
 * minimums. Each handler returns early unless hasMultitool holds for its stack.
 */
package com.dornevo;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.common.TierSortingRegistry;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MultitoolEvents
{
  /**
   * Fixed ids keep the added modifiers identical each time the event fires.
   */
  private static final UUID ATTACK_DAMAGE_ID = UUID.fromString("b57d1701-205c-48e1-92b5-9b2ca0dfe707");
  private static final UUID ATTACK_SPEED_ID = UUID.fromString("f7ae81bc-fe5d-4ef7-b096-e6263ee4c14f");

  private MultitoolEvents()
  {
  }

  public static boolean hasMultitool(ItemStack stack)
  {
    // Empty stacks are rejected first; any level above zero counts.
    return !stack.m_41619_()
        && EnchantmentHelper.m_44843_(DorneVoMod.MULTITOOL.get(), stack) > 0;
  }

  @SubscribeEvent
  public static void onBreakSpeed(PlayerEvent.BreakSpeed event)
  {
    ItemStack stack = event.getEntity().m_21205_();
    // Only a main-hand TieredItem qualifies, since its tier supplies the speed.
    if (!hasMultitool(stack) || !(stack.m_41720_() instanceof TieredItem tiered))
    {
      return;
    }
    BlockState state = event.getState();
    if (!isToolBlock(state))
    {
      return;
    }
    // Scale the event speed by the ratio between the multitool speed and the tool's own speed
    float currentBaseSpeed = Math.max(1.0F, stack.m_41691_(state));
    // Blocks in tag f_278398_ use a flat 15 instead of the tier speed.
    float multitoolBaseSpeed = state.m_204336_(BlockTags.f_278398_) ? 15.0F : tiered.m_43314_().m_6624_();
    float targetBaseSpeed = Math.max(currentBaseSpeed, multitoolBaseSpeed);
    int efficiency = EnchantmentHelper.m_44843_(Enchantments.f_44984_, stack);
    int multitool = EnchantmentHelper.m_44843_(DorneVoMod.MULTITOOL.get(), stack);
    // Both bonuses are the level squared plus one. The efficiency bonus counts toward the current
    // speed only when the item already exceeds the base 1.0 on this block.
    float efficiencyBonus = efficiency > 0 ? efficiency * efficiency + 1.0F : 0.0F;
    float multitoolBonus = multitool * multitool + 1.0F;
    float currentEffectiveSpeed = currentBaseSpeed + (currentBaseSpeed > 1.0F ? efficiencyBonus : 0.0F);
    float targetEffectiveSpeed = targetBaseSpeed + efficiencyBonus + multitoolBonus;
    // With tier speed 6 on a block the item does not suit, no efficiency and multitool 1, the
    // current speed is 1 and the target is 6 + 2 = 8, giving the original speed times 8. A suited
    // item at 6 with efficiency 2 compares 11 against 13, giving times 13/11. The max means the
    // speed is never lowered below another handler's value.
    if (targetEffectiveSpeed > currentEffectiveSpeed)
    {
      event.setNewSpeed(Math.max(event.getNewSpeed(), event.getOriginalSpeed() * targetEffectiveSpeed / currentEffectiveSpeed));
    }
  }

  @SubscribeEvent
  public static void onHarvestCheck(PlayerEvent.HarvestCheck event)
  {
    ItemStack stack = event.getEntity().m_21205_();
    // Cases that can already be harvested are left alone; this handler only grants harvesting and
    // never revokes it.
    if (event.canHarvest() || !hasMultitool(stack) || !(stack.m_41720_() instanceof TieredItem tiered))
    {
      return;
    }
    if (!isToolBlock(event.getTargetBlock()))
    {
      return;
    }
    // Tier rules still apply through TierSortingRegistry, so a tier too low for a block's drops
    // gets nothing.
    if (TierSortingRegistry.isCorrectTierForDrops(tiered.m_43314_(), event.getTargetBlock()))
    {
      event.setCanHarvest(true);
    }
  }

  /**
   * HIGH priority lets the conversion and cancellation happen before default-priority listeners
   * see the click.
   */
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void onUseTool(PlayerInteractEvent.RightClickBlock event)
  {
    ItemStack stack = event.getItemStack();
    if (!hasMultitool(stack))
    {
      return;
    }
    Level level = event.getLevel();
    BlockPos pos = event.getPos();
    BlockState state = level.m_8055_(pos);
    UseOnContext context = new UseOnContext(event.getEntity(), event.getHand(), event.getHitVec());
    // Sneaking prefers tilling over flattening
    ToolAction[] actions = event.getEntity().m_6144_()
        ? new ToolAction[] {
            ToolActions.AXE_STRIP,
            ToolActions.AXE_SCRAPE,
            ToolActions.AXE_WAX_OFF,
            ToolActions.HOE_TILL,
            ToolActions.SHOVEL_FLATTEN }
        : new ToolAction[] {
            ToolActions.AXE_STRIP,
            ToolActions.AXE_SCRAPE,
            ToolActions.AXE_WAX_OFF,
            ToolActions.SHOVEL_FLATTEN,
            ToolActions.HOE_TILL };
    for (ToolAction action : actions)
    {
      // The false argument requests the real change rather than a simulation. The first action
      // that yields a state wins, so stripping, scraping and wax removal always come before
      // flattening or tilling.
      BlockState modified = state.getToolModifiedState(context, action, false);
      if (modified != null)
      {
        applyToolAction(event, stack, modified, soundFor(action));
        return;
      }
    }
    // Reached only when no conversion applied; a non-sneaking click on a block that passes
    // CampfireBlock.m_51319_ is handled here.
    if (!event.getEntity().m_6144_() && CampfireBlock.m_51319_(state))
    {
      // World changes, the level event and tool damage happen only when f_46443_ is false.
      // Cancellation and the result are set on both sides, so both treat the click as handled.
      if (!level.f_46443_)
      {
        level.m_5898_(null, 1009, pos, 0);
        CampfireBlock.m_152749_(event.getEntity(), level, pos, state);
        level.m_7731_(pos, state.m_61124_(CampfireBlock.f_51227_, false), 11);
        damageTool(event, stack);
      }
      event.setCanceled(true);
      event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
    }
  }

  private static void applyToolAction(
      PlayerInteractEvent.RightClickBlock event,
      ItemStack stack,
      BlockState modified,
      SoundEvent sound)
  {
    Level level = event.getLevel();
    BlockPos pos = event.getPos();
    // The sound plays on both sides, with the player passed as its source.
    level.m_5594_(event.getEntity(), pos, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
    if (!level.f_46443_)
    {
      level.m_7731_(pos, modified, 11);
      level.m_220407_(GameEvent.f_157792_, pos, GameEvent.Context.m_223719_(event.getEntity(), modified));
      damageTool(event, stack);
    }
    event.setCanceled(true);
    event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
  }

  private static void damageTool(PlayerInteractEvent.RightClickBlock event, ItemStack stack)
  {
    // Costs one durability point, and the callback passes the hand used to m_21190_.
    stack.m_41622_(1, event.getEntity(), player -> player.m_21190_(event.getHand()));
  }

  private static SoundEvent soundFor(ToolAction action)
  {
    if (action == ToolActions.AXE_SCRAPE)
    {
      return SoundEvents.f_144059_;
    }
    if (action == ToolActions.AXE_WAX_OFF)
    {
      return SoundEvents.f_144060_;
    }
    if (action == ToolActions.SHOVEL_FLATTEN)
    {
      return SoundEvents.f_12406_;
    }
    if (action == ToolActions.HOE_TILL)
    {
      return SoundEvents.f_11955_;
    }
    // AXE_STRIP and any other action fall back to this sound.
    return SoundEvents.f_11688_;
  }

  @SubscribeEvent
  public static void onAttributes(ItemAttributeModifierEvent event)
  {
    ItemStack stack = event.getItemStack();
    if (event.getSlotType() != EquipmentSlot.MAINHAND || !hasMultitool(stack) || !(stack.m_41720_() instanceof TieredItem tiered))
    {
      return;
    }
    // Raise damage and attack speed to at least sword values
    double currentDamage = additionTotal(event, Attributes.f_22281_);
    // The damage target is the tier's m_6631_ value plus 3. With a value of 2 and existing
    // additions totalling 3, a +2 modifier brings the total to 5.
    double swordDamage = tiered.m_43314_().m_6631_() + 3.0D;
    if (currentDamage < swordDamage)
    {
      event.addModifier(
          Attributes.f_22281_,
          new AttributeModifier(
              ATTACK_DAMAGE_ID,
              "Multitool sword damage",
              swordDamage - currentDamage,
              AttributeModifier.Operation.ADDITION));
    }
    double currentSpeed = additionTotal(event, Attributes.f_22283_);
    // Attack-speed additions are raised to -2.4, so a total of -3.0 gets +0.6; higher totals are
    // kept as they are.
    if (currentSpeed < -2.4D)
    {
      event.addModifier(
          Attributes.f_22283_,
          new AttributeModifier(
              ATTACK_SPEED_ID,
              "Multitool sword speed",
              -2.4D - currentSpeed,
              AttributeModifier.Operation.ADDITION));
    }
  }

  private static double additionTotal(ItemAttributeModifierEvent event, Attribute attribute)
  {
    // Sums only the original ADDITION amounts for the attribute, so other operations and modifiers
    // added by handlers are ignored.
    return event.getOriginalModifiers().get(attribute).stream()
        .filter(modifier -> modifier.m_22217_() == AttributeModifier.Operation.ADDITION)
        .mapToDouble(AttributeModifier::m_22218_)
        .sum();
  }

  private static boolean isToolBlock(BlockState state)
  {
    // A block counts if it is in any of five tags; the last tag also sets the fixed speed of 15 in
    // onBreakSpeed.
    return state.m_204336_(BlockTags.f_144282_)
        || state.m_204336_(BlockTags.f_144280_)
        || state.m_204336_(BlockTags.f_144283_)
        || state.m_204336_(BlockTags.f_144281_)
        || state.m_204336_(BlockTags.f_278398_);
  }
}
