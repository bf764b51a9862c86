/*
 * Appends extra enchantments to the list returned by the other mod's getAvailableEnchantments,
 * changing that list in place after the call returns. Candidates come from a registry-built list
 * cached in a static field, and each is tested against the stack and the same allow flags the
 * original call received. @Pseudo with require = 0 lets loading go ahead when that class or method
 * is absent.
 */
package com.dornevo.mixin;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "fuzs.enchantinginfuser.util.EnchantmentUtil", remap = false)
public abstract class MajruszEnchantingInfuserCompatibilityMixin {
    private static final String MAJRUSZ_NAMESPACE = "majruszsenchantments";
    private static final ResourceLocation SWIFT_SNEAK = new ResourceLocation("minecraft", "swift_sneak");
    /**
     * Filled lazily by enchantmentGadgets$compatibilityEnchantments; volatile so a reading thread
     * sees a fully built list.
     */
    private static volatile List<Enchantment> compatibilityEnchantments;

    @Inject(
            method = "getAvailableEnchantments(Lnet/minecraft/world/item/ItemStack;ZZZZZ)Ljava/util/List;",
            at = @At("RETURN"),
            require = 0
    )
    private static void enchantmentGadgets$includeMajruszEnchantments(
            ItemStack stack,
            boolean allowAnvilEnchantments,
            boolean allowTreasureEnchantments,
            boolean allowUndiscoverableEnchantments,
            boolean allowUntradeableEnchantments,
            boolean allowCurseEnchantments,
            CallbackInfoReturnable<List<Enchantment>> callback
    ) {
        List<Enchantment> available = callback.getReturnValue();

        // A null result leaves nothing to extend, so no candidates are checked.
        if (available == null) {
            return;
        }

        boolean isBook = stack.m_150930_(Items.f_42517_) || stack.m_150930_(Items.f_42690_);
        // Identity-based set of what is already offered, so an enchantment present in the original
        // list is never appended twice.
        Set<Enchantment> included = Collections.newSetFromMap(new IdentityHashMap<>());
        included.addAll(available);

        for (Enchantment enchantment : enchantmentGadgets$compatibilityEnchantments()) {
            if (included.contains(enchantment)) {
                continue;
            }

            // A stack matching either item tested above accepts every candidate; otherwise
            // allowAnvilEnchantments picks the check, m_6081_ when true and
            // canApplyAtEnchantingTable when false.
            boolean applies = isBook
                    || (allowAnvilEnchantments
                    ? enchantment.m_6081_(stack)
                    : enchantment.canApplyAtEnchantingTable(stack));

            if (!applies) {
                continue;
            }

            ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchantment);
            boolean swiftSneak = SWIFT_SNEAK.equals(id);

            // Swift Sneak is offered regardless of the discoverable/tradeable/curse/treasure settings
            if (!swiftSneak && (
                    !enchantment.m_6592_() && !allowUndiscoverableEnchantments
                            || !enchantment.m_6594_() && !allowUntradeableEnchantments
                            || enchantment.m_6589_() && !allowCurseEnchantments
                            || enchantment.m_6591_() && !enchantment.m_6589_() && !allowTreasureEnchantments
            )) {
                // Each test rejects only when the property disqualifies and its flag is false; the
                // treasure test also needs m_6589_ false, so an enchantment with m_6589_ true is
                // judged by allowCurseEnchantments alone.
                continue;
            }

            available.add(enchantment);
            included.add(enchantment);
        }
    }

    /**
     * Returns the cached list or builds it once, keeping ids whose m_135827_ is
     * majruszsenchantments or enchantment_smelter, or equal to minecraft:swift_sneak, minus legacy
     * ids; two threads finding the field null may each build one, and the last write is kept.
     */
    private static List<Enchantment> enchantmentGadgets$compatibilityEnchantments() {
        List<Enchantment> cached = compatibilityEnchantments;

        if (cached != null) {
            return cached;
        }

        cached = BuiltInRegistries.f_256876_.m_123024_()
                .filter(enchantment -> {
                    ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchantment);
                    return id != null
                            && !enchantmentGadgets$isLegacyEnchantment(id)
                            && (MAJRUSZ_NAMESPACE.equals(id.m_135827_())
                            || "enchantment_smelter".equals(id.m_135827_())
                            || SWIFT_SNEAK.equals(id));
                })
                .toList();
        compatibilityEnchantments = cached;
        return cached;
    }

    /**
     * True only when m_135827_ is enchantment_smelter and m_135815_ is ore_burst or timber, so
     * these are dropped although their m_135827_ otherwise qualifies.
     */
    private static boolean enchantmentGadgets$isLegacyEnchantment(ResourceLocation id) {
        return "enchantment_smelter".equals(id.m_135827_())
                && ("ore_burst".equals(id.m_135815_()) || "timber".equals(id.m_135815_()));
    }
}
