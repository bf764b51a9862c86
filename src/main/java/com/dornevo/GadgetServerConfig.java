/*
 * Defines a synchronized Forge config spec with two machine switches and, for each gadget
 * enchantment, an enabled flag and a level cap from 1 to 10. The static initializer builds the
 * spec once and records each enchantment's value handles in a map keyed by registry path. Callers
 * pass an Enchantment, whose registry key is resolved. Only the enchantment_smelter namespace is
 * matched, and ore_burst and timber are redirected to chain_harvest before the map lookup.
 * Anything not found counts as enabled, keeps its stored level and takes the caller's fallback
 * cap.
 */
package com.dornevo;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Server configuration synchronized with clients.
 *
 * The machines can be switched off, and each gadget enchantment can be disabled and given a cap
 * that limits both its effective level and the highest level the Multiplier may create.
 */
public final class GadgetServerConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SMELTER;
    public static final ForgeConfigSpec.BooleanValue ENABLE_MULTIPLIER;

    /**
     * Filled only while the static block runs; insertion order follows the define calls, and
     * defining the same id twice would replace its entry.
     */
    private static final Map<String, EnchantmentOptions> ENCHANTMENTS = new LinkedHashMap<>();

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment("World-specific Enchantment Gadgets settings. These values are synchronized to multiplayer clients.");

        // Keys pushed here sit under the machines section, for example
        // machines.enchantment_smelter_enabled.
        builder.push("machines");
        ENABLE_SMELTER = builder.comment("Allow the Enchantment Smelter to open and process items.")
                .define("enchantment_smelter_enabled", true);
        ENABLE_MULTIPLIER = builder.comment("Allow the Multiplier to open and upgrade enchanted books.")
                .define("multiplier_enabled", true);
        builder.pop();

        // Each define call below opens its own subsection, so keys read like
        // enchantments.crunch.maximum_level.
        builder.comment("Each enchantment can be disabled and given an effective/Multiplier level cap.").push("enchantments");
        define(builder, "multitool", 5);
        define(builder, "crunch", 3);
        define(builder, "vampiric", 5);
        define(builder, "lightning_charge", 3);
        define(builder, "poison", 1);
        define(builder, "decay", 1);
        define(builder, "frost", 1);
        define(builder, "momentum", 3);
        define(builder, "executioner", 3);
        define(builder, "magnetic", 1);
        define(builder, "soulbound", 1);
        define(builder, "chain_harvest", 1);
        define(builder, "quarry", 1);
        define(builder, "treasure_sense", 3);
        define(builder, "regeneration", 5);
        define(builder, "crafter", 1);
        define(builder, "slowed_hunger", 4);
        define(builder, "water_breathing", 1);
        define(builder, "temporary_invisibility", 4);
        define(builder, "barter", 1);
        define(builder, "night_eye", 1);
        // The aura defaults sit at 10, the top of the range that maximum_level accepts.
        define(builder, "poison_aura", 10);
        define(builder, "decay_aura", 10);
        define(builder, "fire_aura", 10);
        define(builder, "ice_aura", 10);
        define(builder, "electric_aura", 10);
        define(builder, "trailblazer", 3);
        define(builder, "lava_walking", 3);
        define(builder, "fleetfoot", 5);
        define(builder, "sprinter", 5);
        define(builder, "slam", 4);
        define(builder, "explosive_slam", 4);
        define(builder, "fall_immunity", 1);
        define(builder, "sunburst_guard", 5);
        define(builder, "bulwark", 3);
        define(builder, "rally", 1);
        define(builder, "perfect_guard", 1);
        define(builder, "spell_ward", 4);
        define(builder, "returning_guard", 1);
        define(builder, "afterburner", 5);
        define(builder, "updraft", 5);
        define(builder, "aerodynamic", 5);
        define(builder, "air_brake", 1);
        define(builder, "cloudstep", 1);
        builder.pop();

        // Built after every define call, so the spec holds all sections; SPEC is final and is set
        // only here.
        SPEC = builder.build();
    }

    private GadgetServerConfig() {
    }

    private static void define(ForgeConfigSpec.Builder builder, String id, int defaultMaximum) {
        builder.push(id);
        ForgeConfigSpec.BooleanValue enabled = builder
                .comment("Enable this enchantment and its effects.")
                .define("enabled", true);
        ForgeConfigSpec.IntValue maximum = builder
                .comment("Highest effective level and highest level the Multiplier may create. Level I is the only level produced by enchanting tables.")
                .defineInRange("maximum_level", defaultMaximum, 1, 10);
        builder.pop();
        ENCHANTMENTS.put(id, new EnchantmentOptions(enabled, maximum));
    }

    public static boolean isGadgetEnchantment(Enchantment enchantment) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        // Unlike options, no alias is applied here, so ore_burst and timber give false even though
        // their settings resolve through chain_harvest.
        return id != null && "enchantment_smelter".equals(id.m_135827_()) && ENCHANTMENTS.containsKey(id.m_135815_());
    }

    public static boolean enchantmentEnabled(Enchantment enchantment) {
        EnchantmentOptions options = options(enchantment);
        // A null lookup means the enchantment has no entry in this config, and it is then treated
        // as enabled.
        return options == null || options.enabled().get();
    }

    public static int effectiveLevel(Enchantment enchantment, int storedLevel) {
        EnchantmentOptions options = options(enchantment);
        if (options == null) return storedLevel;
        if (!options.enabled().get()) return 0;
        // With a maximum of 5, a stored level 7 gives 5 and a stored level 3 stays 3; a disabled
        // enchantment gives 0 whatever its stored level.
        return Math.min(storedLevel, options.maximum().get());
    }

    public static int multiplierCap(Enchantment enchantment, int fallback) {
        EnchantmentOptions options = options(enchantment);
        if (options == null) return fallback;
        // Once the enchantment is configured the fallback is ignored: crunch left at its default
        // gives 3, and a disabled one gives 0.
        return options.enabled().get() ? options.maximum().get() : 0;
    }

    private static EnchantmentOptions options(Enchantment enchantment) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        // getKey yields null for an enchantment with no registry entry, and the namespace check
        // keeps other mods' enchantments out of the map even when their path matches.
        if (id == null || !"enchantment_smelter".equals(id.m_135827_())) return null;
        String path = id.m_135815_();
        // Ore Burst and Timber share the chain harvest settings.
        if ("ore_burst".equals(path) || "timber".equals(path)) path = "chain_harvest";
        return ENCHANTMENTS.get(path);
    }

    private record EnchantmentOptions(ForgeConfigSpec.BooleanValue enabled, ForgeConfigSpec.IntValue maximum) {
    }
}
