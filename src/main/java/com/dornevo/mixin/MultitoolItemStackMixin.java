/*
 * Makes ItemStack answer is(Item) with true whenever EnchantmentAnvilMenu.shouldMatchToolMaterials
 * accepts the stack and item, and makes stacks for which MultitoolEvents.hasMultitool is true
 * report support for a fixed set of dig, sweep, strip, scrape, wax-off, flatten and till tool
 * actions.
 */
package com.dornevo.mixin;

import com.dornevo.EnchantmentAnvilMenu;
import com.dornevo.MultitoolEvents;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class MultitoolItemStackMixin {
    @Inject(method = "is(Lnet/minecraft/world/item/Item;)Z", at = @At("HEAD"), cancellable = true)
    private void enchantmentGadgets$matchToolMaterials(Item item, CallbackInfoReturnable<Boolean> callback) {
        ItemStack stack = (ItemStack) (Object) this;

        // When the check fails the callback is left untouched, so the original is() logic runs.
        if (EnchantmentAnvilMenu.shouldMatchToolMaterials(stack, item)) {
            callback.setReturnValue(true);
        }
    }

    public boolean canPerformAction(ToolAction action) {
        ItemStack stack = (ItemStack) (Object) this;

        if (MultitoolEvents.hasMultitool(stack)) {
            // Eleven actions are compared by identity; any other action, or any stack without a
            // multitool, falls through to the item's own canPerformAction with this stack.
            if (action == ToolActions.AXE_DIG
                    || action == ToolActions.PICKAXE_DIG
                    || action == ToolActions.SHOVEL_DIG
                    || action == ToolActions.HOE_DIG
                    || action == ToolActions.SWORD_DIG
                    || action == ToolActions.SWORD_SWEEP
                    || action == ToolActions.AXE_STRIP
                    || action == ToolActions.AXE_SCRAPE
                    || action == ToolActions.AXE_WAX_OFF
                    || action == ToolActions.SHOVEL_FLATTEN
                    || action == ToolActions.HOE_TILL) {
                return true;
            }
        }

        return stack.m_41720_().canPerformAction(stack, action);
    }
}
