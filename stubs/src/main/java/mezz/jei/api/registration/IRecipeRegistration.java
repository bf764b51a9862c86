// Stand-in for JEI's IRecipeRegistration: where plug-ins add recipes and item information pages.
package mezz.jei.api.registration;

import java.util.List;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public interface IRecipeRegistration {
	<T> void addRecipes(RecipeType<T> type, List<T> recipes);

	void addIngredientInfo(ItemLike item, Component... lines);
}
