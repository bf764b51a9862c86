/*
 * Declares every block, item, block entity type, menu type, enchantment and the creative tab as
 * static RegistryObject fields, each queued on one of six Forge DeferredRegisters while the class
 * is statically initialized. Nothing is built at that point. The suppliers run later, when Forge
 * fires its registry events, and Forge registers blocks before items and block entity types, so a
 * supplier may call get() on a block declared above it. The constructor registers the server
 * config, initializes GadgetNetwork and attaches each DeferredRegister to the mod event bus. Two
 * nested subscribers finish the wiring: one remaps a missing enchantment id, and the other binds
 * screens and a renderer on the client.
 */
package com.dornevo;

import com.dornevo.client.DorneVoScreen;
import com.dornevo.client.MultiplierBlockEntityRenderer;
import com.dornevo.client.MultiplierScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.IContainerFactory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Forge finds and constructs this class through this annotation, keyed by MOD_ID.
 */
@Mod(DorneVoMod.MOD_ID)
public final class DorneVoMod {
    /**
     * Namespace for every registry name here. The smelter block, its item, its block entity type
     * and its menu all use the path "enchantment_smelter" without clashing, because each lives in
     * a different registry; the multiplier entries share a path the same way.
     */
    public static final String MOD_ID = "enchantment_smelter";

    /**
     * The six registers must stay declared above every field that calls register on them. Static
     * fields initialize in textual order, so a RegistryObject declared earlier would see a null
     * register and fail with a NullPointerException during class initialization.
     */
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MOD_ID);
    /**
     * MENUS and CREATIVE_TABS are keyed by vanilla registry keys from Registries rather than by
     * ForgeRegistries, but the constructor attaches them to the mod bus the same way.
     */
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.f_256798_, MOD_ID);
    private static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, MOD_ID);
    private static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, MOD_ID);

    /**
     * The final lambda maps each block state to 10 when its DorneVoBlock.LIT property is true and
     * to 0 otherwise. LIT must therefore be part of DorneVoBlock's state definition, since reading
     * a property that a state lacks throws IllegalArgumentException.
     */
    public static final RegistryObject<Block> ENCHANTMENT_SMELTER = BLOCKS.register("enchantment_smelter", () ->
            new DorneVoBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60999_()
                    .m_60978_(3.5F)
                    .m_60955_()
                    .m_60953_(state -> state.m_61143_(DorneVoBlock.LIT) ? 10 : 0)));

    /**
     * Calling ENCHANTMENT_SMELTER.get() inside the supplier works only because the supplier runs
     * during item registration, after blocks exist. The same call made at field-initialization
     * time would fail, because the block has not been created yet.
     */
    public static final RegistryObject<Item> ENCHANTMENT_SMELTER_ITEM = ITEMS.register("enchantment_smelter", () ->
            new BlockItem(ENCHANTMENT_SMELTER.get(), new Item.Properties()));

    public static final RegistryObject<Block> ENCHANTMENT_ANVIL = BLOCKS.register("enchantment_anvil", () ->
            new EnchantmentAnvilBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60999_()
                    .m_60913_(5.0F, 1200.0F)
                    .m_60918_(SoundType.f_56749_)
                    .m_60955_()));

    /**
     * Starts from a copy of an existing vanilla block's properties and overrides two values, so
     * anything not overridden follows that block. Only the block is registered: no item in this
     * class wraps it, and it is absent from the creative tab list below.
     */
    public static final RegistryObject<Block> LAVA_CRUST = BLOCKS.register("lava_crust", () ->
            new LavaCrustBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50450_)
                    .m_60913_(-1.0F, 3_600_000.0F)
                    .m_222994_()));

    /**
     * Field order matters only for static initialization. This item is declared after LAVA_CRUST,
     * yet its supplier still resolves ENCHANTMENT_ANVIL, because all blocks are registered before
     * any item.
     */
    public static final RegistryObject<Item> ENCHANTMENT_ANVIL_ITEM = ITEMS.register("enchantment_anvil", () ->
            new BlockItem(ENCHANTMENT_ANVIL.get(), new Item.Properties()));

    /**
     * Unlike the smelter's lambda, this one ignores the state and returns 11 for every state of
     * the multiplier block.
     */
    public static final RegistryObject<Block> MULTIPLIER = BLOCKS.register("multiplier", () ->
            new MultiplierBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60999_()
                    .m_60913_(5.0F, 9.0F)
                    .m_60918_(SoundType.f_154654_)
                    .m_60953_(state -> 11)
                    .m_60955_()));

    public static final RegistryObject<Item> MULTIPLIER_ITEM = ITEMS.register("multiplier", () ->
            new BlockItem(MULTIPLIER.get(), new Item.Properties()));

    /**
     * The only item here that has no block; it is built with Rarity.RARE on its properties.
     */
    public static final RegistryObject<Item> COMPACTED_EXPERIENCE_BOTTLE = ITEMS.register("compacted_experience_bottle", () ->
            new CompactedExperienceBottleItem(new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * The builder lists ENCHANTMENT_SMELTER as the only block this type accepts.
     * DorneVoBlockEntity::new must fit the vanilla block entity supplier shape, which takes a
     * position and a state.
     */
    public static final RegistryObject<BlockEntityType<DorneVoBlockEntity>> ENCHANTMENT_SMELTER_BE =
            BLOCK_ENTITIES.register("enchantment_smelter", () -> BlockEntityType.Builder
                    .m_155273_(DorneVoBlockEntity::new, ENCHANTMENT_SMELTER.get())
                    .m_58966_(null));

    /**
     * Same pattern for the multiplier. The client renderer registered in ClientEvents is bound to
     * this type, not to the block.
     */
    public static final RegistryObject<BlockEntityType<MultiplierBlockEntity>> MULTIPLIER_BE =
            BLOCK_ENTITIES.register("multiplier", () -> BlockEntityType.Builder
                    .m_155273_(MultiplierBlockEntity::new, MULTIPLIER.get())
                    .m_58966_(null));

    // The smelter menu is opened with extra buffer data, so it uses Forge's container factory
    public static final RegistryObject<MenuType<DorneVoMenu>> ENCHANTMENT_SMELTER_MENU =
            MENUS.register("enchantment_smelter", () ->
                    new MenuType<>((IContainerFactory<DorneVoMenu>) DorneVoMenu::new,
                            FeatureFlags.f_244332_));
    /**
     * Without the IContainerFactory cast, MultiplierMenu::new binds to the plain vanilla supplier
     * form. The client therefore builds this menu from the window id and the player inventory
     * alone, with no extra buffer data.
     */
    public static final RegistryObject<MenuType<MultiplierMenu>> MULTIPLIER_MENU =
            MENUS.register("multiplier", () ->
                    new MenuType<>(MultiplierMenu::new, FeatureFlags.f_244332_));

    /**
     * Enchantments that have their own class are registered by constructor reference; the other
     * entries configure a shared class through its constructor arguments.
     */
    public static final RegistryObject<Enchantment> MULTITOOL =
            ENCHANTMENTS.register("multitool", MultitoolEnchantment::new);

    public static final RegistryObject<Enchantment> CRUNCH =
            ENCHANTMENTS.register("crunch", CrunchEnchantment::new);

    public static final RegistryObject<Enchantment> VAMPIRIC =
            ENCHANTMENTS.register("vampiric", VampiricEnchantment::new);

    public static final RegistryObject<Enchantment> LIGHTNING_CHARGE =
            ENCHANTMENTS.register("lightning_charge", LightningChargeEnchantment::new);

    /**
     * GadgetItemEnchantment has one overload that takes a single EquipmentSlot, used here, and one
     * that takes an array, used from MOMENTUM on. The fourth argument sits where the shield and
     * elytra helpers pass their maxLevel parameter. Each inline GadgetItemEnchantment with 1 in
     * that position ends with 0, while the multi-level ones end with 10.
     */
    public static final RegistryObject<Enchantment> POISON =
            ENCHANTMENTS.register("poison", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    WeaponEnchantments.WEAPONS_AND_TOOLS,
                    EquipmentSlot.MAINHAND,
                    1,
                    15,
                    0));

    /**
     * DECAY and FROST repeat POISON's arguments apart from rarity: DECAY is RARE and FROST is
     * UNCOMMON.
     */
    public static final RegistryObject<Enchantment> DECAY =
            ENCHANTMENTS.register("decay", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.RARE,
                    WeaponEnchantments.WEAPONS_AND_TOOLS,
                    EquipmentSlot.MAINHAND,
                    1,
                    15,
                    0));

    public static final RegistryObject<Enchantment> FROST =
            ENCHANTMENTS.register("frost", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    WeaponEnchantments.WEAPONS_AND_TOOLS,
                    EquipmentSlot.MAINHAND,
                    1,
                    15,
                    0));

    /**
     * MOMENTUM is limited to WeaponEnchantments.MELEE_WEAPONS, while EXECUTIONER below takes
     * ALL_WEAPONS. Otherwise both use RARE, the main hand, 3, 15 and 10.
     */
    public static final RegistryObject<Enchantment> MOMENTUM =
            ENCHANTMENTS.register("momentum", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.RARE,
                    WeaponEnchantments.MELEE_WEAPONS,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND},
                    3,
                    15,
                    10));

    public static final RegistryObject<Enchantment> EXECUTIONER =
            ENCHANTMENTS.register("executioner", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.RARE,
                    WeaponEnchantments.ALL_WEAPONS,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND},
                    3,
                    15,
                    10));

    public static final RegistryObject<Enchantment> MAGNETIC =
            ENCHANTMENTS.register("magnetic", MagneticEnchantment::new);

    public static final RegistryObject<Enchantment> SOULBOUND =
            ENCHANTMENTS.register("soulbound", SoulboundEnchantment::new);

    /**
     * ToolBurstEnchantment takes a string key and an Item predicate. This predicate accepts any
     * PickaxeItem or AxeItem, which is the union of the two legacy predicates below. This entry
     * uses the two-argument constructor, while the legacy entries pass a third argument, false.
     */
    public static final RegistryObject<Enchantment> CHAIN_HARVEST =
            ENCHANTMENTS.register("chain_harvest", () -> new ToolBurstEnchantment(
                    "enchantment_gadgets_chain_harvest_tools",
                    item -> item instanceof PickaxeItem || item instanceof AxeItem));

    public static final RegistryObject<Enchantment> QUARRY =
            ENCHANTMENTS.register("quarry", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.RARE,
                    GadgetEnchantmentCategories.PICKAXES,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND},
                    1,
                    20,
                    0));

    public static final RegistryObject<Enchantment> TREASURE_SENSE =
            ENCHANTMENTS.register("treasure_sense", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.RARE,
                    GadgetEnchantmentCategories.PICKAXES,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND},
                    3,
                    15,
                    10));

    /**
     * ORE_BURST_LEGACY and TIMBER_LEGACY stay registered under "ore_burst" and "timber", but they
     * are the only enchantments left out of the creative tab.
     */
    public static final RegistryObject<Enchantment> ORE_BURST_LEGACY =
            ENCHANTMENTS.register("ore_burst", () -> new ToolBurstEnchantment(
                    "enchantment_gadgets_ore_burst_legacy",
                    item -> item instanceof PickaxeItem,
                    false));

    public static final RegistryObject<Enchantment> TIMBER_LEGACY =
            ENCHANTMENTS.register("timber", () -> new ToolBurstEnchantment(
                    "enchantment_gadgets_timber_legacy",
                    item -> item instanceof AxeItem,
                    false));

    /**
     * Five levels in the fourth position, the highest value any enchantment here is given; it uses
     * the chest category and the chest slot.
     */
    public static final RegistryObject<Enchantment> REGENERATION =
            ENCHANTMENTS.register("regeneration", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    EnchantmentCategory.ARMOR_CHEST,
                    EquipmentSlot.CHEST,
                    5,
                    15,
                    10));

    /**
     * ArmorSlotEnchantment takes no category argument, only a rarity, one slot and three ints, so
     * the items it accepts are decided inside that class. CRAFTER and every feet entry below use
     * it.
     */
    public static final RegistryObject<Enchantment> CRAFTER =
            ENCHANTMENTS.register("crafter", () -> new ArmorSlotEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    EquipmentSlot.HEAD,
                    1,
                    25,
                    0));

    public static final RegistryObject<Enchantment> SLOWED_HUNGER =
            ENCHANTMENTS.register("slowed_hunger", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.RARE,
                    EnchantmentCategory.ARMOR_LEGS,
                    EquipmentSlot.LEGS,
                    4,
                    10,
                    10));

    public static final RegistryObject<Enchantment> WATER_BREATHING =
            ENCHANTMENTS.register("water_breathing", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.RARE,
                    EnchantmentCategory.ARMOR_HEAD,
                    EquipmentSlot.HEAD,
                    1,
                    15,
                    0));

    /**
     * The only entry that lists all four armor slots, paired with the broad ARMOR category.
     */
    public static final RegistryObject<Enchantment> TEMPORARY_INVISIBILITY =
            ENCHANTMENTS.register("temporary_invisibility", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    EnchantmentCategory.ARMOR,
                    new EquipmentSlot[]{
                            EquipmentSlot.HEAD,
                            EquipmentSlot.CHEST,
                            EquipmentSlot.LEGS,
                            EquipmentSlot.FEET
                    },
                    4,
                    20,
                    10));

    public static final RegistryObject<Enchantment> BARTER =
            ENCHANTMENTS.register("barter", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    EnchantmentCategory.ARMOR_HEAD,
                    EquipmentSlot.HEAD,
                    1,
                    25,
                    0));

    public static final RegistryObject<Enchantment> NIGHT_EYE =
            ENCHANTMENTS.register("night_eye", () -> new GadgetItemEnchantment(
                    Enchantment.Rarity.RARE,
                    EnchantmentCategory.ARMOR_HEAD,
                    EquipmentSlot.HEAD,
                    1,
                    15,
                    0));

    /**
     * AuraEnchantment takes a rarity and a single int. Across the five auras, the RARE ones get 20
     * and the VERY_RARE ones get 25 or 30.
     */
    public static final RegistryObject<Enchantment> POISON_AURA =
            ENCHANTMENTS.register("poison_aura", () -> new AuraEnchantment(Enchantment.Rarity.RARE, 20));

    public static final RegistryObject<Enchantment> DECAY_AURA =
            ENCHANTMENTS.register("decay_aura", () -> new AuraEnchantment(Enchantment.Rarity.VERY_RARE, 25));

    public static final RegistryObject<Enchantment> FIRE_AURA =
            ENCHANTMENTS.register("fire_aura", () -> new AuraEnchantment(Enchantment.Rarity.RARE, 20));

    public static final RegistryObject<Enchantment> ICE_AURA =
            ENCHANTMENTS.register("ice_aura", () -> new AuraEnchantment(Enchantment.Rarity.VERY_RARE, 25));

    /**
     * ELECTRIC_AURA is also the remap target for "lightning_aura" in RegistryMigrationEvents, so
     * renaming or removing it changes what those missing ids resolve to.
     */
    public static final RegistryObject<Enchantment> ELECTRIC_AURA =
            ENCHANTMENTS.register("electric_aura", () -> new AuraEnchantment(Enchantment.Rarity.VERY_RARE, 30));

    public static final RegistryObject<Enchantment> TRAILBLAZER =
            ENCHANTMENTS.register("trailblazer", () -> new ArmorSlotEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    EquipmentSlot.FEET,
                    3,
                    10,
                    10));

    public static final RegistryObject<Enchantment> LAVA_WALKING =
            ENCHANTMENTS.register("lava_walking", () -> new ArmorSlotEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    EquipmentSlot.FEET,
                    3,
                    20,
                    10));

    public static final RegistryObject<Enchantment> FLEETFOOT =
            ENCHANTMENTS.register("fleetfoot", () -> new ArmorSlotEnchantment(
                    Enchantment.Rarity.UNCOMMON,
                    EquipmentSlot.FEET,
                    3,
                    10,
                    10));

    public static final RegistryObject<Enchantment> SPRINTER =
            ENCHANTMENTS.register("sprinter", () -> new ArmorSlotEnchantment(
                    Enchantment.Rarity.RARE,
                    EquipmentSlot.FEET,
                    3,
                    15,
                    10));

    public static final RegistryObject<Enchantment> SLAM =
            ENCHANTMENTS.register("slam", () -> new ArmorSlotEnchantment(
                    Enchantment.Rarity.RARE,
                    EquipmentSlot.FEET,
                    4,
                    15,
                    10));

    /**
     * Differs from SLAM only in rarity and in its two last values: 25 and 15 against SLAM's 15 and
     * 10.
     */
    public static final RegistryObject<Enchantment> EXPLOSIVE_SLAM =
            ENCHANTMENTS.register("explosive_slam", () -> new ArmorSlotEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    EquipmentSlot.FEET,
                    4,
                    25,
                    15));

    public static final RegistryObject<Enchantment> FALL_IMMUNITY =
            ENCHANTMENTS.register("fall_immunity", () -> new ArmorSlotEnchantment(
                    Enchantment.Rarity.VERY_RARE,
                    EquipmentSlot.FEET,
                    1,
                    30,
                    0));

    /**
     * Shield entries go through shieldEnchantment, which fixes the category, the hands and the
     * last two values, so only the id, the level count and the rarity vary.
     */
    public static final RegistryObject<Enchantment> SUNBURST_GUARD =
            shieldEnchantment("sunburst_guard", 3, Enchantment.Rarity.VERY_RARE);

    public static final RegistryObject<Enchantment> BULWARK =
            shieldEnchantment("bulwark", 3, Enchantment.Rarity.RARE);

    public static final RegistryObject<Enchantment> RALLY =
            shieldEnchantment("rally", 1, Enchantment.Rarity.RARE);

    public static final RegistryObject<Enchantment> PERFECT_GUARD =
            shieldEnchantment("perfect_guard", 1, Enchantment.Rarity.VERY_RARE);

    public static final RegistryObject<Enchantment> SPELL_WARD =
            shieldEnchantment("spell_ward", 3, Enchantment.Rarity.RARE);

    public static final RegistryObject<Enchantment> RETURNING_GUARD =
            shieldEnchantment("returning_guard", 1, Enchantment.Rarity.VERY_RARE);

    /**
     * Elytra entries go through elytraEnchantment in the same way, bound to the chest slot only.
     */
    public static final RegistryObject<Enchantment> AFTERBURNER =
            elytraEnchantment("afterburner", 3, Enchantment.Rarity.RARE);

    public static final RegistryObject<Enchantment> UPDRAFT =
            elytraEnchantment("updraft", 3, Enchantment.Rarity.RARE);

    public static final RegistryObject<Enchantment> AERODYNAMIC =
            elytraEnchantment("aerodynamic", 3, Enchantment.Rarity.UNCOMMON);

    public static final RegistryObject<Enchantment> AIR_BRAKE =
            elytraEnchantment("air_brake", 1, Enchantment.Rarity.UNCOMMON);

    public static final RegistryObject<Enchantment> CLOUDSTEP =
            elytraEnchantment("cloudstep", 1, Enchantment.Rarity.RARE);

    /**
     * The tab is registered like any other entry, so its contents lambda runs only when the game
     * asks for the tab's items. By then every get() inside it sees populated registries.
     */
    public static final RegistryObject<CreativeModeTab> ENCHANTMENT_GADGETS_TAB =
            CREATIVE_TABS.register("enchantment_gadgets", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.enchantment_smelter"))
                    .m_257737_(() -> new ItemStack(ENCHANTMENT_ANVIL_ITEM.get()))
                    .m_257501_((parameters, output) -> {
                        // Four plain items come first, followed by one enchanted book per
                        // enchantment, in this order. Every registered enchantment except
                        // ORE_BURST_LEGACY and TIMBER_LEGACY has a line here, 44 in all. A newly
                        // registered enchantment appears in the tab only once a line is added for
                        // it.
                        output.m_246326_(ENCHANTMENT_SMELTER_ITEM.get());
                        output.m_246326_(ENCHANTMENT_ANVIL_ITEM.get());
                        output.m_246326_(MULTIPLIER_ITEM.get());
                        output.m_246326_(COMPACTED_EXPERIENCE_BOTTLE.get());
                        // Each book is built by enchantedBook at the level the enchantment's own
                        // m_6586_() returns, so changing that method in an enchantment class
                        // changes the level of its book here too.
                        output.m_246342_(enchantedBook(MULTITOOL.get(), MULTITOOL.get().m_6586_()));
                        output.m_246342_(enchantedBook(CRUNCH.get(), CRUNCH.get().m_6586_()));
                        output.m_246342_(enchantedBook(VAMPIRIC.get(), VAMPIRIC.get().m_6586_()));
                        output.m_246342_(enchantedBook(LIGHTNING_CHARGE.get(), LIGHTNING_CHARGE.get().m_6586_()));
                        output.m_246342_(enchantedBook(POISON.get(), POISON.get().m_6586_()));
                        output.m_246342_(enchantedBook(DECAY.get(), DECAY.get().m_6586_()));
                        output.m_246342_(enchantedBook(FROST.get(), FROST.get().m_6586_()));
                        output.m_246342_(enchantedBook(MOMENTUM.get(), MOMENTUM.get().m_6586_()));
                        output.m_246342_(enchantedBook(EXECUTIONER.get(), EXECUTIONER.get().m_6586_()));
                        output.m_246342_(enchantedBook(MAGNETIC.get(), MAGNETIC.get().m_6586_()));
                        output.m_246342_(enchantedBook(SOULBOUND.get(), SOULBOUND.get().m_6586_()));
                        // CHAIN_HARVEST is listed, but the two legacy burst enchantments that
                        // share its ToolBurstEnchantment class are not.
                        output.m_246342_(enchantedBook(CHAIN_HARVEST.get(), CHAIN_HARVEST.get().m_6586_()));
                        output.m_246342_(enchantedBook(QUARRY.get(), QUARRY.get().m_6586_()));
                        output.m_246342_(enchantedBook(TREASURE_SENSE.get(), TREASURE_SENSE.get().m_6586_()));
                        output.m_246342_(enchantedBook(REGENERATION.get(), REGENERATION.get().m_6586_()));
                        output.m_246342_(enchantedBook(CRAFTER.get(), CRAFTER.get().m_6586_()));
                        output.m_246342_(enchantedBook(SLOWED_HUNGER.get(), SLOWED_HUNGER.get().m_6586_()));
                        output.m_246342_(enchantedBook(WATER_BREATHING.get(), WATER_BREATHING.get().m_6586_()));
                        output.m_246342_(enchantedBook(TEMPORARY_INVISIBILITY.get(), TEMPORARY_INVISIBILITY.get().m_6586_()));
                        output.m_246342_(enchantedBook(BARTER.get(), BARTER.get().m_6586_()));
                        output.m_246342_(enchantedBook(NIGHT_EYE.get(), NIGHT_EYE.get().m_6586_()));
                        output.m_246342_(enchantedBook(POISON_AURA.get(), POISON_AURA.get().m_6586_()));
                        output.m_246342_(enchantedBook(DECAY_AURA.get(), DECAY_AURA.get().m_6586_()));
                        output.m_246342_(enchantedBook(FIRE_AURA.get(), FIRE_AURA.get().m_6586_()));
                        output.m_246342_(enchantedBook(ICE_AURA.get(), ICE_AURA.get().m_6586_()));
                        output.m_246342_(enchantedBook(ELECTRIC_AURA.get(), ELECTRIC_AURA.get().m_6586_()));
                        output.m_246342_(enchantedBook(TRAILBLAZER.get(), TRAILBLAZER.get().m_6586_()));
                        output.m_246342_(enchantedBook(LAVA_WALKING.get(), LAVA_WALKING.get().m_6586_()));
                        output.m_246342_(enchantedBook(FLEETFOOT.get(), FLEETFOOT.get().m_6586_()));
                        output.m_246342_(enchantedBook(SPRINTER.get(), SPRINTER.get().m_6586_()));
                        output.m_246342_(enchantedBook(SLAM.get(), SLAM.get().m_6586_()));
                        output.m_246342_(enchantedBook(EXPLOSIVE_SLAM.get(), EXPLOSIVE_SLAM.get().m_6586_()));
                        output.m_246342_(enchantedBook(FALL_IMMUNITY.get(), FALL_IMMUNITY.get().m_6586_()));
                        // The six shield books and then the five elytra books follow the same
                        // order as their helper-built fields above.
                        output.m_246342_(enchantedBook(SUNBURST_GUARD.get(), SUNBURST_GUARD.get().m_6586_()));
                        output.m_246342_(enchantedBook(BULWARK.get(), BULWARK.get().m_6586_()));
                        output.m_246342_(enchantedBook(RALLY.get(), RALLY.get().m_6586_()));
                        output.m_246342_(enchantedBook(PERFECT_GUARD.get(), PERFECT_GUARD.get().m_6586_()));
                        output.m_246342_(enchantedBook(SPELL_WARD.get(), SPELL_WARD.get().m_6586_()));
                        output.m_246342_(enchantedBook(RETURNING_GUARD.get(), RETURNING_GUARD.get().m_6586_()));
                        output.m_246342_(enchantedBook(AFTERBURNER.get(), AFTERBURNER.get().m_6586_()));
                        output.m_246342_(enchantedBook(UPDRAFT.get(), UPDRAFT.get().m_6586_()));
                        output.m_246342_(enchantedBook(AERODYNAMIC.get(), AERODYNAMIC.get().m_6586_()));
                        output.m_246342_(enchantedBook(AIR_BRAKE.get(), AIR_BRAKE.get().m_6586_()));
                        output.m_246342_(enchantedBook(CLOUDSTEP.get(), CLOUDSTEP.get().m_6586_()));
                    })
                    .m_257652_());

    /**
     * Creates a fresh stack, passes it with an EnchantmentInstance for the given enchantment and
     * level to a static EnchantedBookItem method, and returns that same stack. Because each call
     * makes a new stack, the 44 tab entries never share one.
     */
    private static ItemStack enchantedBook(Enchantment enchantment, int level) {
        ItemStack book = new ItemStack(Items.f_42690_);
        EnchantedBookItem.m_41153_(book, new EnchantmentInstance(enchantment, level));
        return book;
    }

    /**
     * Calls register right away rather than lazily, so, like DeferredRegister.register itself, it
     * may only run before the enchantment registry event fires. Forge rejects later registrations
     * with an IllegalStateException. For example, ("bulwark", 3, RARE) yields
     * GadgetItemEnchantment(RARE, SHIELDS, [MAINHAND, OFFHAND], 3, 15, 10).
     */
    private static RegistryObject<Enchantment> shieldEnchantment(
            String id,
            int maxLevel,
            Enchantment.Rarity rarity
    ) {
        return ENCHANTMENTS.register(id, () -> new GadgetItemEnchantment(
                rarity,
                GadgetEnchantmentCategories.SHIELDS,
                new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                maxLevel,
                15,
                10));
    }

    /**
     * Works like shieldEnchantment but uses the ELYTRA category and the chest slot only. For
     * example, ("air_brake", 1, UNCOMMON) yields GadgetItemEnchantment(UNCOMMON, ELYTRA, [CHEST],
     * 1, 15, 10).
     */
    private static RegistryObject<Enchantment> elytraEnchantment(
            String id,
            int maxLevel,
            Enchantment.Rarity rarity
    ) {
        return ENCHANTMENTS.register(id, () -> new GadgetItemEnchantment(
                rarity,
                GadgetEnchantmentCategories.ELYTRA,
                new EquipmentSlot[]{EquipmentSlot.CHEST},
                maxLevel,
                15,
                10));
    }

    public DorneVoMod() {
        // By the time this runs, the static initializer has already queued every entry above. The
        // server config is registered under a fixed file name, and GadgetNetwork.initialize() runs
        // before any bus wiring.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, GadgetServerConfig.SPEC, "enchantment-gadgets-server.toml");
        GadgetNetwork.initialize();

        // Each DeferredRegister must be attached to this mod bus exactly once. A register left out
        // would never have its entries created, so get() on its RegistryObjects would fail;
        // attaching one to a second bus is rejected by Forge.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        MENUS.register(modBus);
        ENCHANTMENTS.register(modBus);
        CREATIVE_TABS.register(modBus);
    }

    /**
     * MissingMappingsEvent is posted on the Forge bus rather than the mod bus, which is why this
     * subscriber names FORGE.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class RegistryMigrationEvents {
        // Worlds saved with the old "lightning_aura" id get the electric aura instead
        @SubscribeEvent
        public static void remapRenamedEnchantments(MissingMappingsEvent event) {
            // Passing MOD_ID to getMappings limits the loop to missing enchantment ids in this
            // mod's namespace. Ids other than "lightning_aura" are left untouched, so Forge's
            // default handling applies to them.
            for (MissingMappingsEvent.Mapping<Enchantment> mapping
                    : event.getMappings(ForgeRegistries.Keys.ENCHANTMENTS, MOD_ID)) {
                // Compares only the key's m_135815_() value, since the getMappings filter above
                // has already fixed the namespace.
                if ("lightning_aura".equals(mapping.getKey().m_135815_())) {
                    mapping.remap(ELECTRIC_AURA.get());
                }
            }
        }
    }

    /**
     * Subscribed on the mod bus and only for Dist.CLIENT, so this class, and the screens and
     * renderer it names, are used only on a client.
     */
    @Mod.EventBusSubscriber(modid = DorneVoMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientEvents {
        @SubscribeEvent
        public static void clientSetup(FMLClientSetupEvent event) {
            // FMLClientSetupEvent handlers may run in parallel with other mods' handlers.
            // enqueueWork defers the body to the main thread, where the vanilla screen and
            // renderer registries can be changed.
            event.enqueueWork(() -> {
                // Binds each menu type to the screen built when that menu opens on the client. The
                // smelter screen therefore receives a DorneVoMenu built through the buffer-reading
                // factory registered above.
                MenuScreens.m_96206_(ENCHANTMENT_SMELTER_MENU.get(), (menu, inventory, title) ->
                        new DorneVoScreen(menu, inventory, title));
                MenuScreens.m_96206_(MULTIPLIER_MENU.get(), (menu, inventory, title) ->
                        new MultiplierScreen(menu, inventory, title));
                // The renderer is keyed by MULTIPLIER_BE, so only multiplier block entities use
                // it; no renderer is bound here for the smelter's type.
                BlockEntityRenderers.m_173590_(MULTIPLIER_BE.get(), MultiplierBlockEntityRenderer::new);
            });
        }
    }
}
