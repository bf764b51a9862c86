// Stand-in for Minecraft's BlastFurnaceMenu: the furnace menu of a blast furnace.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class BlastFurnaceMenu extends FurnaceMenu {
	public BlastFurnaceMenu(int containerId, Inventory inventory) {
		super(containerId, inventory);
	}
}
