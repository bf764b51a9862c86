/*
 * Adjusts Enchantment's checks for which items, books and partner enchantments an enchantment
 * accepts, using server config and the smelter's own rules. HEAD injections veto disabled
 * enchantments and gadget enchantments on Items.f_42656_ stacks. HEAD injections also force
 * acceptance while EnchantmentAnvilMenu relaxes rules. RETURN injections then turn a false result
 * into true when a gadget enchantment meets its intended item. Returning from a HEAD handler
 * without setting a value lets vanilla logic decide.
 */
package com.dornevo.mixin;

import com.dornevo.EnchantmentAnvilMenu;
import com.dornevo.EnchantmentCompatibilityRules;
import com.dornevo.GadgetServerConfig;
import com.dornevo.WeaponEnchantments;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Enchantment.class, priority = 2000)
public abstract class EnchantmentCompatibilityMixin {
    @Inject(method = "canEnchant", at = @At("HEAD"), cancellable = true)
    private void enchantmentGadgets$allowModdedItems(ItemStack stack, CallbackInfoReturnable<Boolean> callback) {
        // The config check runs first so a disabled enchantment is refused even while the anvil
        // relaxes rules; the item veto also precedes the relax check for the same reason.
        if (!GadgetServerConfig.enchantmentEnabled((Enchantment) (Object) this)) {
            callback.setReturnValue(false);
            return;
        }
        if (enchantmentGadgets$isDisallowedGadgetNameTag(stack)) {
            callback.setReturnValue(false);
            return;
        }
        if (EnchantmentAnvilMenu.isRelaxingEnchantmentRules()) {
            callback.setReturnValue(true);
        }
    }

    /**
     * Unlike canEnchant, this check has no anvil relaxation, so relaxed rules never widen what the
     * table offers.
     */
    @Inject(method = "canApplyAtEnchantingTable", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void enchantmentGadgets$restrictNameTagEnchantments(ItemStack stack, CallbackInfoReturnable<Boolean> callback) {
        if (!GadgetServerConfig.enchantmentEnabled((Enchantment) (Object) this)) {
            callback.setReturnValue(false);
            return;
        }
        if (enchantmentGadgets$isDisallowedGadgetNameTag(stack)) {
            callback.setReturnValue(false);
        }
    }

    @Inject(method = "canEnchant", at = @At("RETURN"), cancellable = true)
    private void enchantmentGadgets$restoreIntendedItems(ItemStack stack, CallbackInfoReturnable<Boolean> callback) {
        // Only false is ever changed to true here, and never for disabled enchantments. A HEAD
        // handler that already returned a value exits early, so this RETURN handler does not undo
        // its veto.
        if (GadgetServerConfig.enchantmentEnabled((Enchantment) (Object) this)
                && !callback.getReturnValue() && enchantmentGadgets$isIntendedItem(stack)) {
            callback.setReturnValue(true);
        }
    }

    @Inject(method = "canApplyAtEnchantingTable", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void enchantmentGadgets$restoreIntendedTableItems(ItemStack stack, CallbackInfoReturnable<Boolean> callback) {
        if (GadgetServerConfig.enchantmentEnabled((Enchantment) (Object) this)
                && !callback.getReturnValue() && enchantmentGadgets$isIntendedItem(stack)) {
            callback.setReturnValue(true);
        }
    }

    /**
     * Disabled enchantments are excluded from both discovery and trading by the same config check.
     */
    @Inject(method = { "isDiscoverable", "isTradeable" }, at = @At("HEAD"), cancellable = true)
    private void enchantmentGadgets$disableAcquisition(CallbackInfoReturnable<Boolean> callback) {
        if (!GadgetServerConfig.enchantmentEnabled((Enchantment) (Object) this)) {
            callback.setReturnValue(false);
        }
    }

    @Inject(method = "isAllowedOnBooks", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void enchantmentGadgets$disableBooks(CallbackInfoReturnable<Boolean> callback) {
        if (!GadgetServerConfig.enchantmentEnabled((Enchantment) (Object) this)) {
            callback.setReturnValue(false);
        }
    }

    /**
     * Only enchantments in the enchantment_smelter namespace are matched, by path. Example:
     * crafter accepts only armor whose slot is HEAD. Unlisted paths return false and leave the
     * vanilla result in place.
     */
    private boolean enchantmentGadgets$isIntendedItem(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_((Enchantment) (Object) this);
        if (id == null || !"enchantment_smelter".equals(id.m_135827_())) return false;
        return switch (id.m_135815_()) {
            case "poison_aura", "decay_aura", "fire_aura", "ice_aura", "electric_aura" ->
                    stack.m_41720_() instanceof ArmorItem || stack.m_150930_(Items.f_42656_);
            case "water_breathing" -> stack.m_150930_(Items.f_42656_);
            case "crafter" -> stack.m_41720_() instanceof ArmorItem armor
                    && armor.m_40402_() == EquipmentSlot.HEAD;
            case "trailblazer", "lava_walking", "fleetfoot", "sprinter", "slam", "explosive_slam", "fall_immunity" ->
                    stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == EquipmentSlot.FEET;
            // Poison, decay and frost accept any item in the WeaponEnchantments.WEAPONS_AND_TOOLS
            // set.
            case "poison", "decay", "frost" -> WeaponEnchantments.WEAPONS_AND_TOOLS.m_7454_(stack.m_41720_());
            case "treasure_sense", "quarry" -> stack.m_41720_() instanceof PickaxeItem;
            default -> false;
        };
    }

    /**
     * On Items.f_42656_ stacks, only the five auras and water_breathing are allowed; every other
     * enchantment_smelter enchantment is blocked. Enchantments from other namespaces and other
     * items are not affected.
     */
    private boolean enchantmentGadgets$isDisallowedGadgetNameTag(ItemStack stack) {
        if (!stack.m_150930_(Items.f_42656_)) return false;
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_((Enchantment) (Object) this);
        if (id == null || !"enchantment_smelter".equals(id.m_135827_())) return false;
        return switch (id.m_135815_()) {
            case "poison_aura", "decay_aura", "fire_aura", "ice_aura", "electric_aura",
                    "water_breathing" -> false;
            default -> true;
        };
    }

    @Inject(method = "isCompatibleWith", at = @At("HEAD"), cancellable = true)
    private void enchantmentGadgets$allowNormallyExclusiveEnchantments(Enchantment other, CallbackInfoReturnable<Boolean> callback) {
        // Can only grant compatibility, never deny it, so pairs not listed in the rules keep their
        // vanilla exclusivity unless the anvil is relaxing rules.
        if (EnchantmentAnvilMenu.isRelaxingEnchantmentRules()
                || EnchantmentCompatibilityRules.isExplicitlyStackablePair((Enchantment) (Object) this, other)) {
            callback.setReturnValue(true);
        }
    }
}
