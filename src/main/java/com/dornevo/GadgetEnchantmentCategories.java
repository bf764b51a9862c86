/*
 * Declares the custom enchantment categories as constants, each created once at class
 * initialisation from a string name and an Item predicate. Most test the item's class, while three
 * share the Item::m_41465_ test and so match exactly the same items, as PICKAXES and
 * ORE_BURST_TOOLS_LEGACY do. The private constructor keeps the class from being instantiated.
 */
package com.dornevo;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public final class GadgetEnchantmentCategories {
    public static final EnchantmentCategory SHIELDS = EnchantmentCategory.create(
            "enchantment_gadgets_shields", item -> item instanceof ShieldItem);
    public static final EnchantmentCategory ELYTRA = EnchantmentCategory.create(
            "enchantment_gadgets_elytra", item -> item instanceof ElytraItem);
    public static final EnchantmentCategory PICKAXES = EnchantmentCategory.create(
            "enchantment_gadgets_pickaxes", item -> item instanceof PickaxeItem);
    public static final EnchantmentCategory AURA_ARMOR = EnchantmentCategory.create(
            "enchantment_gadgets_aura_armor", item -> item instanceof ArmorItem);

    public static final EnchantmentCategory DURABLE_GEAR_AND_TOOLS = EnchantmentCategory.create(
            "enchantment_gadgets_durable_gear_and_tools", Item::m_41465_);
    /**
     * The distinct name keeps this a separate category even though its predicate matches
     * DURABLE_GEAR_AND_TOOLS.
     */
    public static final EnchantmentCategory MAGNETIC_ITEMS_LEGACY = EnchantmentCategory.create(
            "enchantment_gadgets_magnetic_items", Item::m_41465_);
    public static final EnchantmentCategory SOULBOUND_GEAR_LEGACY = EnchantmentCategory.create(
            "enchantment_gadgets_soulbound_gear", Item::m_41465_);
    public static final EnchantmentCategory ORE_BURST_TOOLS_LEGACY = EnchantmentCategory.create(
            "enchantment_gadgets_ore_burst_tools", item -> item instanceof PickaxeItem);
    public static final EnchantmentCategory TIMBER_TOOLS_LEGACY = EnchantmentCategory.create(
            "enchantment_gadgets_timber_tools", item -> item instanceof AxeItem);

    private GadgetEnchantmentCategories() {
    }
}
