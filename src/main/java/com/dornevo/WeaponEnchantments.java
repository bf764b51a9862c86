/*
 * Defines item categories for weapon enchantments and helpers that find an enchantment's level
 * behind a damage source. The categories are built from instanceof tests on the item.
 * directMeleeLevel counts only hits dealt directly by a living attacker. attackLevel also covers
 * hits dealt by a separate entity, reading a level stored on it or on a thrown trident's item.
 */
package com.dornevo;

import com.dornevo.mixin.ThrownTridentAccessor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Shared enchantment-level lookup and custom item categories for weapon enchantments.
 */
public final class WeaponEnchantments {
    /**
     * Unlike MELEE_WEAPONS, this also admits ProjectileWeaponItem.
     */
    static final EnchantmentCategory ALL_WEAPONS = EnchantmentCategory.create(
            "enchantment_gadgets_all_weapons",
            item -> item instanceof SwordItem
                    || item instanceof AxeItem
                    || item instanceof TridentItem
                    || item instanceof ProjectileWeaponItem
    );

    static final EnchantmentCategory MELEE_WEAPONS = EnchantmentCategory.create(
            "enchantment_gadgets_melee_weapons",
            item -> item instanceof SwordItem
                    || item instanceof AxeItem
                    || item instanceof TridentItem
    );

    /**
     * TieredItem admits tiered tools as well as swords and axes.
     */
    public static final EnchantmentCategory WEAPONS_AND_TOOLS = EnchantmentCategory.create(
            "enchantment_gadgets_weapons_and_tools",
            item -> item instanceof TieredItem
                    || item instanceof TridentItem
                    || item instanceof ProjectileWeaponItem
    );

    static final ResourceLocation COPPER_SWORD = new ResourceLocation("minecraft", "copper_sword");

    private WeaponEnchantments() {}

    public static int directMeleeLevel(DamageSource source, Enchantment enchantment) {
        // Only a hit whose direct source is the attacker itself counts, so any hit dealt through a
        // separate entity returns 0.
        if (source.m_7639_() instanceof LivingEntity attacker && source.m_7640_() == attacker) {
            return EnchantmentHelper.m_44843_(enchantment, attacker.m_21205_());
        }

        return 0;
    }

    public static int attackLevel(DamageSource source, Enchantment enchantment, String persistentKey) {
        if (!(source.m_7639_() instanceof LivingEntity attacker)) {
            return 0;
        }

        // When the attacker itself is the direct source, it behaves like directMeleeLevel.
        if (source.m_7640_() == attacker) {
            return EnchantmentHelper.m_44843_(enchantment, attacker.m_21205_());
        }

        if (source.m_7640_() == null) {
            return 0;
        }

        // Any other direct entity supplies a level stored under persistentKey. For a trident, the
        // higher of that and its item's level wins, e.g. stored 2 and item 3 gives 3.
        int level = source.m_7640_().getPersistentData().m_128451_(persistentKey);
        if (source.m_7640_() instanceof ThrownTridentAccessor trident) {
            level = Math.max(
                    level,
                    EnchantmentHelper.m_44843_(enchantment, trident.enchantmentGadgets$getTridentItem())
            );
        }

        return level;
    }

    static boolean isCopperSword(ItemStack stack) {
        // Matches only when the item's registry key equals COPPER_SWORD.
        return COPPER_SWORD.equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }
}
