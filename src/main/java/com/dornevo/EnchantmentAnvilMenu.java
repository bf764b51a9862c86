package com.dornevo;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * AnvilMenu variant that adds three things: enchantment extraction onto a book, merging of
 * same-type tools of different materials, and keeping levels of MultiplierPolicy-marked items.
 */
public final class EnchantmentAnvilMenu extends AnvilMenu {

    // Flags read by other code while the vanilla result is being computed
    private static final ThreadLocal<Boolean> RELAX_ENCHANTMENT_RULES = new ThreadLocal<>();
    private static final ThreadLocal<Boolean> MATCH_TOOL_MATERIALS = new ThreadLocal<>();

    /**
     * These extraction fields are meaningful only while extractionMode is true; m_6640_ resets
     * them otherwise.
     */
    @Nullable
    private Enchantment extractionEnchantment;
    private int extractionLevel;
    private boolean extractionMode;

    public EnchantmentAnvilMenu(final int containerId, final Inventory playerInventory,
                                final ContainerLevelAccess access) {
        super(containerId, playerInventory, access);
    }

    @Override
    protected boolean m_8039_(final BlockState state) {
        return state.m_60713_(DorneVoMod.ENCHANTMENT_ANVIL.get());
    }

    @Override
    public void m_6640_() {
        final ItemStack sourceStack = this.f_39769_.m_8020_(0);
        final ItemStack materialStack = this.f_39769_.m_8020_(1);

        // An enchanted item with a plain book moves its first enchantment onto the book
        if (!sourceStack.m_41619_() && materialStack.m_150930_(Items.f_42517_)) {
            final Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(sourceStack);
            if (!enchantments.isEmpty()) {
                // Which enchantment is "first" follows the iteration order of the map from
                // m_44831_.
                final var firstEnchantment = enchantments.entrySet().iterator().next();
                this.extractionEnchantment = firstEnchantment.getKey();
                this.extractionLevel = firstEnchantment.getValue();
                this.extractionMode = true;

                final ItemStack result = new ItemStack(Items.f_42690_);
                EnchantedBookItem.m_41153_(result, new EnchantmentInstance(this.extractionEnchantment,
                        this.extractionLevel));
                this.f_39768_.m_6836_(0, result);
                // Cost equals the extracted level, at least 1.
                this.setMaximumCost(Math.max(1, this.extractionLevel));
                this.m_38946_();
                // Returning here means the vanilla computation never runs in extraction mode.
                return;
            }
        }

        this.extractionMode = false;
        this.extractionEnchantment = null;
        this.extractionLevel = 0;
        // Both slots filled, different items, same ToolType, for example two pickaxes of different
        // materials.
        final boolean crossMaterial = !sourceStack.m_41619_() && !materialStack.m_41619_()
                && sourceStack.m_41720_() != materialStack.m_41720_()
                && sameToolType(sourceStack.m_41720_(), materialStack.m_41720_());
        // The flags live only during super.m_6640_(). The finally block clears both even on an
        // exception, so they never leak into later work on this thread.
        RELAX_ENCHANTMENT_RULES.set(Boolean.TRUE);
        if (crossMaterial) {
            MATCH_TOOL_MATERIALS.set(Boolean.TRUE);
        }
        try {
            super.m_6640_();
        } finally {
            MATCH_TOOL_MATERIALS.remove();
            RELAX_ENCHANTMENT_RULES.remove();
        }
        // Order matters: normalizeCrossMaterialResult reads the result slot after this call has
        // possibly rewritten it.
        preserveMultiplierLevels(sourceStack, materialStack);
        if (crossMaterial) {
            normalizeCrossMaterialResult(sourceStack, materialStack);
        }
    }

    @Override
    protected void m_142365_(final Player player, final ItemStack stack) {
        final Enchantment enchantment = this.extractionEnchantment;
        if (this.extractionMode && enchantment != null) {
            if (!player.m_150110_().f_35937_) {
                player.m_6749_(-this.m_39028_());
            }

            // Edits a copy of the source and puts it back, rather than changing the stack in
            // place.
            final ItemStack sourceStack = this.f_39769_.m_8020_(0).m_41777_();
            final Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(sourceStack);
            enchantments.remove(enchantment);
            EnchantmentHelper.m_44865_(enchantments, sourceStack);
            this.f_39769_.m_6836_(0, sourceStack);
            // Only one book is consumed per extraction.
            this.f_39769_.m_7407_(1, 1);
            this.f_39768_.m_6836_(0, ItemStack.f_41583_);
            this.f_39770_.m_39292_((level, pos) -> level.m_46796_(1030, pos, 0));
            // Recomputes so the result reflects the remaining enchantments and any books still in
            // slot 1.
            this.m_6640_();
            return;
        }

        super.m_142365_(player, stack);
    }

    public static boolean isRelaxingEnchantmentRules() {
        return Boolean.TRUE.equals(RELAX_ENCHANTMENT_RULES.get());
    }

    /**
     * True only while this menu is computing a cross-material result on the same thread.
     */
    public static boolean shouldMatchToolMaterials(final ItemStack sourceStack, final Item materialItem) {
        return Boolean.TRUE.equals(MATCH_TOOL_MATERIALS.get())
                && sameToolType(sourceStack.m_41720_(), materialItem);
    }

    /**
     * Runs only if either input is marked. It then keeps the highest level per enchantment across
     * the result and both inputs, for levels within MultiplierPolicy.cap.
     */
    private void preserveMultiplierLevels(final ItemStack sourceStack, final ItemStack materialStack) {
        if (sourceStack.m_41619_() || materialStack.m_41619_()
                || (!MultiplierPolicy.isMarked(sourceStack) && !MultiplierPolicy.isMarked(materialStack))) {
            return;
        }
        ItemStack result = this.f_39768_.m_8020_(0);
        // If vanilla produced nothing for this material, a single copy of the source is used as
        // the base.
        if (result.m_41619_() && materialStack.m_150930_(Items.f_42690_)) {
            result = sourceStack.m_41777_();
            result.m_41764_(1);
        }
        if (result.m_41619_()) {
            return;
        }

        final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>(EnchantmentHelper.m_44831_(result));
        overlayExtended(enchantments, EnchantmentHelper.m_44831_(sourceStack));
        overlayExtended(enchantments, EnchantmentHelper.m_44831_(materialStack));
        EnchantmentHelper.m_44865_(enchantments, result);
        MultiplierPolicy.mark(result);
        this.f_39768_.m_6836_(0, result);
        final int cost = enchantments.values().stream().mapToInt(Integer::intValue).sum();
        // Cost is the sum of levels, clamped to 1..39. Levels 5 and 3 cost 8.
        this.setMaximumCost(Math.min(39, Math.max(1, cost)));
        this.m_38946_();
    }

    private static void overlayExtended(final Map<Enchantment, Integer> target,
                                        final Map<Enchantment, Integer> source) {
        source.forEach((enchantment, level) -> {
            final int cap = MultiplierPolicy.cap(enchantment);
            // An enchantment with cap 0, or a level above its cap, is left as already computed.
            if (cap > 0 && level <= cap) {
                target.merge(enchantment, level, Math::max);
            }
        });
    }

    private static boolean sameToolType(final Item left, final Item right) {
        final ToolType leftType = toolType(left);
        return leftType != ToolType.NONE && leftType == toolType(right);
    }

    private void normalizeCrossMaterialResult(final ItemStack sourceStack,
                                              final ItemStack materialStack) {
        final ItemStack preferred = preferredTool(sourceStack, materialStack);
        final ItemStack vanillaResult = this.f_39768_.m_8020_(0);
        // Vanilla refused the combination, so the result is built here on the preferred tool.
        if (vanillaResult.m_41619_()) {
            final ItemStack result = preferred.m_41777_();
            result.m_41764_(1);
            final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>(EnchantmentHelper.m_44831_(sourceStack));
            EnchantmentHelper.m_44831_(materialStack).forEach((enchantment, level) -> enchantments.merge(enchantment, level,
                    (current, incoming) -> {
                if (current.equals(incoming)) {
                    // Equal levels go up by one, limited by m_6586_; unequal levels keep the
                    // higher. So 2 and 2 give 3, while 2 and 4 give 4.
                    return Math.min(enchantment.m_6586_(), current + 1);
                }
                return Math.max(current, incoming);
            }));
            EnchantmentHelper.m_44865_(enchantments, result);
            if (sourceStack.m_41788_()) {
                result.m_41714_(sourceStack.m_41786_());
            } else if (materialStack.m_41788_()) {
                result.m_41714_(materialStack.m_41786_());
            }
            setCombinedDurability(result, sourceStack, materialStack);
            final int enchantmentCost = enchantments.values().stream().mapToInt(Integer::intValue).sum();
            // Both inputs' m_41610_ values add to the cost.
            final int workPenalty = sourceStack.m_41610_() + materialStack.m_41610_();
            this.setMaximumCost(Math.min(39, Math.max(1, enchantmentCost + workPenalty)));
            this.f_39768_.m_6836_(0, result);
            this.m_38946_();
            return;
        }
        if (vanillaResult.m_41720_() == preferred.m_41720_()) {
            return;
        }

        // Move the computed result's data onto the higher tier tool
        final ItemStack result = preferred.m_41777_();
        result.m_41764_(1);
        // Carries the computed tag over to the preferred item; the copy keeps the two stacks from
        // sharing it.
        result.m_41751_(vanillaResult.m_41782_() ? vanillaResult.m_41783_().m_6426_() : null);
        setCombinedDurability(result, sourceStack, materialStack);
        this.f_39768_.m_6836_(0, result);
        this.m_38946_();
    }

    private static ItemStack preferredTool(final ItemStack sourceStack,
                                           final ItemStack materialStack) {
        final int sourceTier = sourceStack.m_41720_() instanceof TieredItem tiered ? tiered.m_43314_().m_6604_() : 0;
        final int materialTier = materialStack.m_41720_() instanceof TieredItem tiered ? tiered.m_43314_().m_6604_() : 0;
        // A tie, or two non-tiered items (tier 0 each), keeps the source.
        return materialTier > sourceTier ? materialStack : sourceStack;
    }

    private static void setCombinedDurability(final ItemStack result,
                                              final ItemStack sourceStack,
                                              final ItemStack materialStack) {
        if (!result.m_41763_()) {
            return;
        }

        final double health = durabilityFraction(sourceStack) + durabilityFraction(materialStack);
        // Adds both remaining fractions plus 0.12, capped at full. 0.3 and 0.4 give 0.82; with a
        // maximum of 250 that leaves damage 250 - 205 = 45.
        final double repaired = Math.min(1.0, health + 0.12);
        result.m_41721_(Math.max(0, result.m_41776_() - (int) Math.round(result.m_41776_() * repaired)));
    }

    private static double durabilityFraction(final ItemStack stack) {
        // Non-damageable stacks, or a maximum of 0, count as 0, which avoids dividing by zero.
        return stack.m_41763_() && stack.m_41776_() > 0
                ? (double) (stack.m_41776_() - stack.m_41773_()) / stack.m_41776_()
                : 0.0;
    }

    private enum ToolType {
        NONE,
        SWORD,
        AXE,
        PICKAXE,
        SHOVEL,
        HOE
    }

    /**
     * The first matching type wins.
     */
    private static ToolType toolType(final Item item) {
        if (item instanceof SwordItem) {
            return ToolType.SWORD;
        }
        if (item instanceof AxeItem) {
            return ToolType.AXE;
        }
        if (item instanceof PickaxeItem) {
            return ToolType.PICKAXE;
        }
        if (item instanceof ShovelItem) {
            return ToolType.SHOVEL;
        }
        if (item instanceof HoeItem) {
            return ToolType.HOE;
        }
        return ToolType.NONE;
    }
}
