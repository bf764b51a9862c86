/*
 * Publishes the smelter's conversion as JEI recipes. Each recipe pairs an enchanted book with the
 * bottle count that DorneVoBlockEntity.requiredBottles reports for it, plus a fixed output item.
 * registerRecipes builds the list by walking the enchantment registry. registerCategories supplies
 * the category that lays out and draws each recipe. The smelter item is registered as the catalyst
 * and given an info page. The shared TYPE ties recipes, category and catalyst together.
 */
package com.dornevo.compat.jei;

import com.dornevo.DorneVoBlockEntity;
import com.dornevo.DorneVoMod;

import java.util.List;
import java.util.stream.IntStream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

@JeiPlugin
public final class DorneVoJeiPlugin implements IModPlugin {
    private static final ResourceLocation UID = new ResourceLocation("enchantment_smelter", "jei_plugin");
    /**
     * Same TYPE is used for recipe registration, the category's getRecipeType and the catalyst,
     * which is what links them in JEI.
     */
    public static final RecipeType<DistillingRecipe> TYPE = RecipeType.create("enchantment_smelter", "distilling", DistillingRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new DistillingCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // One recipe per enchantment level, skipping books that yield no bottles
        List<DistillingRecipe> recipes = BuiltInRegistries.f_256876_.m_123024_()
                .flatMap(enchantment -> IntStream.rangeClosed(Math.max(1, enchantment.m_44702_()), enchantment.m_6586_()).mapToObj(level -> {
                    // A fresh stack per level, so each recipe owns its own book with exactly one
                    // enchantment.
                    ItemStack book = new ItemStack(Items.f_42690_);
                    EnchantedBookItem.m_41153_(book, new EnchantmentInstance(enchantment, level));
                    // Bottle count comes from the same calculation the block entity uses for a
                    // real book, so JEI matches machine behaviour.
                    return new DistillingRecipe(book, DorneVoBlockEntity.requiredBottles(book));
                }))
                .filter(recipe -> recipe.bottles() > 0)
                .toList();
        registration.addRecipes(TYPE, recipes);
        registration.addIngredientInfo(DorneVoMod.ENCHANTMENT_SMELTER_ITEM.get(), Component.m_237115_("jei.enchantment_smelter.info"));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(DorneVoMod.ENCHANTMENT_SMELTER_ITEM.get(), TYPE);
    }

    /**
     * bottles is a long to match requiredBottles and can exceed what one item stack shows.
     */
    public record DistillingRecipe(ItemStack enchantedItem, long bottles) {
    }

    private static final class DistillingCategory implements IRecipeCategory<DistillingRecipe> {
        private final IDrawable background;
        private final IDrawable icon;

        private DistillingCategory(IGuiHelper gui) {
            // Slot and text coordinates in setRecipe and draw are positions inside this 150 by 58
            // area.
            this.background = gui.createBlankDrawable(150, 58);
            this.icon = gui.createDrawableItemLike(DorneVoMod.ENCHANTMENT_SMELTER_ITEM.get());
        }

        @Override
        public RecipeType<DistillingRecipe> getRecipeType() {
            return TYPE;
        }

        @Override
        public Component getTitle() {
            return Component.m_237115_("jei.enchantment_smelter.title");
        }

        @Override
        public IDrawable getBackground() {
            return background;
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, DistillingRecipe recipe, IFocusGroup focuses) {
            builder.addInputSlot(5, 20).addItemStack(recipe.enchantedItem());
            // Stack count is capped at 64 and narrowed to int for display only. Example: 100
            // bottles shows a stack of 64, while draw prints the full 100 as text.
            builder.addInputSlot(39, 20).addItemStack(new ItemStack(Items.f_42590_, (int) Math.min(64, recipe.bottles())));
            // Output is always a single stack of one item; the amount produced is given by the
            // text line drawn below.
            builder.addOutputSlot(124, 20).addItemStack(new ItemStack(Items.f_42612_));
        }

        @Override
        public void draw(DistillingRecipe recipe, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
            // Uses the client's font, so draw only works on the client, where JEI renders
            // categories.
            Font font = Minecraft.m_91087_().f_91062_;
            // Top line at y 1 and bottom line at y 44 frame the row of slots at y 20; both receive
            // the full bottle count as their argument.
            graphics.m_280614_(font, Component.m_237110_("jei.enchantment_smelter.bottles", recipe.bottles()), 5, 1, 0x555555, false);
            graphics.m_280614_(font, Component.m_237110_("jei.enchantment_smelter.output", recipe.bottles()).m_130940_(ChatFormatting.DARK_PURPLE), 5, 44, 0x555555, false);
            // Arrow sits between the bottle slot at x 39 and the output slot at x 124.
            graphics.m_280056_(font, "→", 91, 25, 0x777777, false);
        }
    }
}
