// Stand-in for Minecraft's EnchantmentCategory: a named test of which items an enchantment fits (Forge-extensible).
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;

public class EnchantmentCategory {
	public static final EnchantmentCategory ARMOR = create("ARMOR", item -> item instanceof ArmorItem);
	public static final EnchantmentCategory ARMOR_FEET = armor("ARMOR_FEET", EquipmentSlot.FEET);
	public static final EnchantmentCategory ARMOR_LEGS = armor("ARMOR_LEGS", EquipmentSlot.LEGS);
	public static final EnchantmentCategory ARMOR_CHEST = armor("ARMOR_CHEST", EquipmentSlot.CHEST);
	public static final EnchantmentCategory ARMOR_HEAD = armor("ARMOR_HEAD", EquipmentSlot.HEAD);
	public static final EnchantmentCategory WEAPON = create("WEAPON", item -> item instanceof SwordItem);
	public static final EnchantmentCategory DIGGER = create("DIGGER", item -> item instanceof DiggerItem);
	/**
	 * Matches only this one registered item, where Minecraft accepts any FishingRodItem.
	 */
	public static final EnchantmentCategory FISHING_ROD = create("FISHING_ROD", item -> item == Items.FISHING_ROD);
	public static final EnchantmentCategory TRIDENT = create("TRIDENT", item -> item instanceof TridentItem);
	public static final EnchantmentCategory BREAKABLE = create("BREAKABLE", Item::m_41465_);
	public static final EnchantmentCategory BOW = create("BOW", item -> item instanceof BowItem);
	/**
	 * Minecraft also accepts items whose block is Equipable.
	 */
	public static final EnchantmentCategory WEARABLE = create("WEARABLE", item -> item instanceof Equipable);
	/**
	 * Matches only this one registered item, where Minecraft accepts any CrossbowItem.
	 */
	public static final EnchantmentCategory CROSSBOW = create("CROSSBOW", item -> item == Items.CROSSBOW);
	/**
	 * Minecraft also accepts Vanishable items and items whose block is Vanishable.
	 */
	public static final EnchantmentCategory VANISHABLE = create("VANISHABLE", Item::m_41465_);

	private final String name;
	private final Predicate<Item> predicate;

	private EnchantmentCategory(String name, Predicate<Item> predicate) {
		this.name = name;
		this.predicate = predicate;
	}

	public static EnchantmentCategory create(String name, Predicate<Item> predicate) {
		return new EnchantmentCategory(name, predicate);
	}

	private static EnchantmentCategory armor(String name, EquipmentSlot slot) {
		return create(name, item -> item instanceof ArmorItem armor && armor.m_40402_() == slot);
	}

	public boolean m_7454_(Item item) {
		return predicate.test(item);
	}

	@Override
	public String toString() {
		return name;
	}
}
