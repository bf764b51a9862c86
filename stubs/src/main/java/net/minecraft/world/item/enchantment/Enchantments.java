// Stand-in for Minecraft's Enchantments: the vanilla enchantments the mod and its jobs use, with vanilla ids,
// rarities, max levels, categories and exclusions, registered under their vanilla ids.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment.Rarity;
import net.minecraft.world.item.enchantment.ProtectionEnchantment.Type;

public class Enchantments {
	private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
	private static final EquipmentSlot[] HAND = {EquipmentSlot.MAINHAND};
	private static final int TREASURE = 1, CURSE = 2, HIDDEN = 4;

	public static final Enchantment f_44965_ = register("protection", new ProtectionEnchantment(Rarity.COMMON, Type.ALL, ARMOR));
	public static final Enchantment f_44966_ = register("fire_protection", new ProtectionEnchantment(Rarity.UNCOMMON, Type.FIRE, ARMOR));
	public static final Enchantment f_44967_ = register("feather_falling", new ProtectionEnchantment(Rarity.UNCOMMON, Type.FALL, ARMOR));
	public static final Enchantment f_44968_ = register("blast_protection", new ProtectionEnchantment(Rarity.RARE, Type.EXPLOSION, ARMOR));
	public static final Enchantment f_44969_ = register("projectile_protection", new ProtectionEnchantment(Rarity.UNCOMMON, Type.PROJECTILE, ARMOR));
	public static final Enchantment f_44970_ = simple("respiration", Rarity.RARE, EnchantmentCategory.ARMOR_HEAD, ARMOR, 3);
	public static final Enchantment f_44972_ = register("thorns", new Simple(Rarity.VERY_RARE, EnchantmentCategory.ARMOR_CHEST, ARMOR, 3, 0,
			e -> false, stack -> stack.m_41720_() instanceof ArmorItem));
	public static final Enchantment SWIFT_SNEAK = simple("swift_sneak", Rarity.VERY_RARE, EnchantmentCategory.ARMOR_LEGS,
			new EquipmentSlot[] {EquipmentSlot.LEGS}, 3, TREASURE | HIDDEN);
	public static final Enchantment f_44977_ = damage("sharpness", Rarity.COMMON);
	public static final Enchantment f_44978_ = damage("smite", Rarity.UNCOMMON);
	public static final Enchantment f_44979_ = damage("bane_of_arthropods", Rarity.UNCOMMON);
	public static final Enchantment f_44980_ = simple("knockback", Rarity.UNCOMMON, EnchantmentCategory.WEAPON, HAND, 2);
	public static final Enchantment f_44981_ = simple("fire_aspect", Rarity.RARE, EnchantmentCategory.WEAPON, HAND, 2);
	public static final Enchantment f_44982_ = excluding("looting", Rarity.RARE, EnchantmentCategory.WEAPON, 3, e -> e == Enchantments.SILK_TOUCH);
	public static final Enchantment f_44983_ = simple("sweeping", Rarity.RARE, EnchantmentCategory.WEAPON, HAND, 3);
	/**
	 * Minecraft's efficiency also fits shears; here only the DIGGER category decides.
	 */
	public static final Enchantment f_44984_ = simple("efficiency", Rarity.COMMON, EnchantmentCategory.DIGGER, HAND, 5);
	public static final Enchantment SILK_TOUCH = excluding("silk_touch", Rarity.VERY_RARE, EnchantmentCategory.DIGGER, 1, e -> e == Enchantments.f_44987_);
	public static final Enchantment f_44986_ = register("unbreaking", new Simple(Rarity.UNCOMMON, EnchantmentCategory.BREAKABLE,
			EquipmentSlot.values(), 3, 0, e -> false, ItemStack::m_41763_));
	public static final Enchantment f_44987_ = excluding("fortune", Rarity.RARE, EnchantmentCategory.DIGGER, 3, e -> e == Enchantments.SILK_TOUCH);
	public static final Enchantment f_44988_ = simple("power", Rarity.COMMON, EnchantmentCategory.BOW, HAND, 5);
	public static final Enchantment f_44989_ = simple("punch", Rarity.RARE, EnchantmentCategory.BOW, HAND, 2);
	public static final Enchantment INFINITY = excluding("infinity", Rarity.VERY_RARE, EnchantmentCategory.BOW, 1, e -> e == Enchantments.MENDING);
	/**
	 * Minecraft's luck_of_the_sea, like looting and fortune, is incompatible with silk_touch; here
	 * it excludes nothing.
	 */
	public static final Enchantment f_44953_ = simple("luck_of_the_sea", Rarity.RARE, EnchantmentCategory.FISHING_ROD, HAND, 3);
	public static final Enchantment f_44954_ = simple("lure", Rarity.RARE, EnchantmentCategory.FISHING_ROD, HAND, 3);
	public static final Enchantment f_44955_ = simple("loyalty", Rarity.UNCOMMON, EnchantmentCategory.TRIDENT, HAND, 3);
	public static final Enchantment f_44956_ = simple("impaling", Rarity.RARE, EnchantmentCategory.TRIDENT, HAND, 5);
	public static final Enchantment f_44957_ = excluding("riptide", Rarity.RARE, EnchantmentCategory.TRIDENT, 3,
			e -> e == Enchantments.f_44955_ || e == Enchantments.CHANNELING);
	public static final Enchantment CHANNELING = simple("channeling", Rarity.VERY_RARE, EnchantmentCategory.TRIDENT, HAND, 1);
	public static final Enchantment MULTISHOT = excluding("multishot", Rarity.RARE, EnchantmentCategory.CROSSBOW, 1, e -> e == Enchantments.f_44961_);
	public static final Enchantment f_44960_ = simple("quick_charge", Rarity.UNCOMMON, EnchantmentCategory.CROSSBOW, HAND, 3);
	public static final Enchantment f_44961_ = excluding("piercing", Rarity.COMMON, EnchantmentCategory.CROSSBOW, 4, e -> e == Enchantments.MULTISHOT);
	public static final Enchantment MENDING = simple("mending", Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values(), 1, TREASURE);
	public static final Enchantment VANISHING_CURSE = simple("vanishing_curse", Rarity.VERY_RARE, EnchantmentCategory.VANISHABLE,
			EquipmentSlot.values(), 1, TREASURE | CURSE);

	private static Enchantment simple(String id, Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots, int maxLevel) {
		return simple(id, rarity, category, slots, maxLevel, 0);
	}

	private static Enchantment simple(String id, Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots, int maxLevel, int flags) {
		return register(id, new Simple(rarity, category, slots, maxLevel, flags, e -> false, stack -> false));
	}

	private static Enchantment excluding(String id, Rarity rarity, EnchantmentCategory category, int maxLevel, Predicate<Enchantment> excluded) {
		return register(id, new Simple(rarity, category, HAND, maxLevel, 0, excluded, stack -> false));
	}

	private static Enchantment damage(String id, Rarity rarity) {
		return register(id, new Simple(rarity, EnchantmentCategory.WEAPON, HAND, 5, 0,
				e -> e instanceof Simple other && other.isDamage(), stack -> stack.m_41720_() instanceof AxeItem));
	}

	private static Enchantment register(String id, Enchantment enchantment) {
		return BuiltInRegistries.f_256876_.register(new ResourceLocation("minecraft", id), enchantment);
	}

	/**
	 * Simple keeps Enchantment's base costs, 1 + 10 × level and 5 more for the maximum, while each
	 * vanilla enchantment it stands for sets its own cost range.
	 */
	private static final class Simple extends Enchantment {
		private final int maxLevel;
		private final int flags;
		private final Predicate<Enchantment> excluded;
		private final Predicate<ItemStack> alsoFits;

		Simple(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots, int maxLevel, int flags,
			   Predicate<Enchantment> excluded, Predicate<ItemStack> alsoFits) {
			super(rarity, category, slots);
			this.maxLevel = maxLevel;
			this.flags = flags;
			this.excluded = excluded;
			this.alsoFits = alsoFits;
		}

		boolean isDamage() {
			return this == f_44977_ || this == f_44978_ || this == f_44979_;
		}

		@Override
		public int m_6586_() {
			return maxLevel;
		}

		@Override
		protected boolean m_5975_(Enchantment other) {
			return super.m_5975_(other) && !excluded.test(other);
		}

		@Override
		public boolean m_6081_(ItemStack stack) {
			return alsoFits.test(stack) || super.m_6081_(stack);
		}

		@Override
		public boolean m_6591_() {
			return (flags & TREASURE) != 0;
		}

		@Override
		public boolean m_6589_() {
			return (flags & CURSE) != 0;
		}

		@Override
		public boolean m_6592_() {
			return (flags & HIDDEN) == 0;
		}

		@Override
		public boolean m_6594_() {
			return (flags & HIDDEN) == 0;
		}
	}
}
