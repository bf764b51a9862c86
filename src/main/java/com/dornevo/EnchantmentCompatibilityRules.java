/*
 * Decides which pairs of distinct enchantments count as stackable, by registry id or by type.
 * Three rules are checked: both are in a fixed set of damage enchantments, both are
 * protection-style, or one is mending and the other infinity. isExplicitlyStackablePair accepts a
 * pair if any rule does, and every rule rejects an enchantment paired with itself.
 */
package com.dornevo;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;

public final class EnchantmentCompatibilityRules {

    /**
     * Membership is by registry id, so entries in other namespaces only match when an enchantment
     * with that id is registered.
     */
    private static final Set<ResourceLocation> STACKABLE_DAMAGE_ENCHANTMENTS = Set.of(
            new ResourceLocation("minecraft", "sharpness"),
            new ResourceLocation("minecraft", "smite"),
            new ResourceLocation("minecraft", "bane_of_arthropods"),
            new ResourceLocation("deeperdarker", "sculk_smite"),
            new ResourceLocation("majruszsenchantments", "misanthropy"));

    private static final ResourceLocation MENDING =
            new ResourceLocation("minecraft", "mending");
    private static final ResourceLocation INFINITY =
            new ResourceLocation("minecraft", "infinity");

    private EnchantmentCompatibilityRules() {
    }

    public static boolean isStackableDamagePair(final Enchantment first, final Enchantment second) {
        // The same enchantment is never a stackable pair with itself.
        if (first == second) {
            return false;
        }

        final ResourceLocation firstId = BuiltInRegistries.f_256876_.m_7981_(first);
        final ResourceLocation secondId = BuiltInRegistries.f_256876_.m_7981_(second);
        // Both ids must be in the set, and order does not matter: sharpness with smite and smite
        // with sharpness give the same result.
        return STACKABLE_DAMAGE_ENCHANTMENTS.contains(firstId)
                && STACKABLE_DAMAGE_ENCHANTMENTS.contains(secondId);
    }

    public static boolean isStackableProtectionPair(final Enchantment first, final Enchantment second) {
        return first != second && isProtectionEnchantment(first) && isProtectionEnchantment(second);
    }

    public static boolean isExplicitlyStackablePair(final Enchantment first, final Enchantment second) {
        return isStackableDamagePair(first, second)
                || isStackableProtectionPair(first, second)
                || isMendingInfinityPair(first, second);
    }

    private static boolean isMendingInfinityPair(final Enchantment first, final Enchantment second) {
        if (first == second) {
            return false;
        }

        final ResourceLocation firstId = BuiltInRegistries.f_256876_.m_7981_(first);
        final ResourceLocation secondId = BuiltInRegistries.f_256876_.m_7981_(second);
        // Both orders are checked, so the result does not depend on argument order.
        return MENDING.equals(firstId) && INFINITY.equals(secondId)
                || INFINITY.equals(firstId) && MENDING.equals(secondId);
    }

    private static boolean isProtectionEnchantment(final Enchantment enchantment) {
        // Instances of ProtectionEnchantment count directly; anything else falls back to an id
        // check.
        if (enchantment instanceof ProtectionEnchantment) {
            return true;
        }

        final ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchantment);
        // An enchantment with no registry id is treated as not protection.
        if (id == null) {
            return false;
        }

        final String path = id.m_135815_();
        // Matches on the path only, in any namespace: fire_protection counts, while protectionist
        // does not.
        return path.equals("protection") || path.endsWith("_protection");
    }
}
