// Stand-in for JEI's IRecipeSlotBuilder: fills one slot with the stacks it shows.
package mezz.jei.api.gui.builder;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {
	IRecipeSlotBuilder addItemStack(ItemStack stack);
}
