// Stand-in for Minecraft's Items: the vanilla items the mod and its jobs use, registered under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
	public static final Item AIR = plain("air", new Item.Properties());
	/**
	 * The glass bottle, experience bottle, book, name tag, potion and fishing rod are plain Items
	 * here, not the Item subclasses Minecraft uses, so they keep Item's default behaviour.
	 */
	public static final Item f_42590_ = plain("glass_bottle", new Item.Properties());
	public static final Item f_42612_ = plain("experience_bottle", new Item.Properties().m_41497_(Rarity.UNCOMMON));
	public static final Item f_42517_ = plain("book", new Item.Properties());
	public static final Item f_42690_ = register("enchanted_book",
			new EnchantedBookItem(new Item.Properties().stacksTo(1).m_41497_(Rarity.UNCOMMON)));
	public static final Item f_42656_ = plain("name_tag", new Item.Properties());
	public static final Item f_151049_ = plain("amethyst_shard", new Item.Properties());
	public static final Item f_42616_ = plain("emerald", new Item.Properties());
	public static final Item f_42415_ = plain("diamond", new Item.Properties());
	public static final Item POTION = plain("potion", new Item.Properties().stacksTo(1));
	public static final Item FISHING_ROD = plain("fishing_rod", new Item.Properties().durability(64));

	public static final Item STONE_PICKAXE = register("stone_pickaxe", new PickaxeItem(Tiers.STONE, 1, -2.8F, new Item.Properties()));
	public static final Item IRON_SWORD = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
	public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));
	public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
	public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, 1, -2.8F, new Item.Properties()));
	public static final Item DIAMOND_AXE = register("diamond_axe", new AxeItem(Tiers.DIAMOND, 5.0F, -3.0F, new Item.Properties()));

	public static final Item IRON_HELMET = armor("iron_helmet", ArmorItem.Type.HELMET, 15, 2, 0.0F);
	public static final Item IRON_CHESTPLATE = armor("iron_chestplate", ArmorItem.Type.CHESTPLATE, 15, 6, 0.0F);
	public static final Item IRON_LEGGINGS = armor("iron_leggings", ArmorItem.Type.LEGGINGS, 15, 5, 0.0F);
	public static final Item IRON_BOOTS = armor("iron_boots", ArmorItem.Type.BOOTS, 15, 2, 0.0F);
	public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", ArmorItem.Type.CHESTPLATE, 33, 8, 2.0F);

	public static final Item ELYTRA = register("elytra", new ElytraItem(new Item.Properties().durability(432).m_41497_(Rarity.UNCOMMON)));
	public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().durability(336)));
	public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
	/**
	 * An anonymous ProjectileWeaponItem rather than Minecraft's CrossbowItem, so the CROSSBOW
	 * category matches it by identity.
	 */
	public static final Item CROSSBOW = register("crossbow", new ProjectileWeaponItem(new Item.Properties().durability(465)) { });
	public static final Item TRIDENT = register("trident", new TridentItem(new Item.Properties().durability(250)));

	private static Item plain(String id, Item.Properties properties) {
		return register(id, new Item(properties));
	}

	private static Item armor(String id, ArmorItem.Type type, int durabilityMultiplier, int defense, float toughness) {
		return register(id, new ArmorItem(type, defense, toughness, new Item.Properties().durability(type.durability(durabilityMultiplier))));
	}

	private static Item register(String id, Item item) {
		return BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", id), item);
	}
}
