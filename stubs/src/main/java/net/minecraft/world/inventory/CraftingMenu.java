// Stand-in for Minecraft's CraftingMenu: a 3x3 grid and a result slot over a crafting table (no recipes).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class CraftingMenu extends AbstractContainerMenu {
	private final SimpleContainer craftSlots = new SimpleContainer(9);
	private final ResultContainer resultSlots = new ResultContainer();
	private final ContainerLevelAccess access;

	public CraftingMenu(int containerId, Inventory inventory) {
		this(containerId, inventory, ContainerLevelAccess.f_39287_);
	}

	public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		super(null, containerId);
		this.access = access;
		// Nothing fills this result slot in this stub, which computes no recipe from the grid,
		// unlike Minecraft.
		m_38897_(new Slot(resultSlots, 0, 124, 35) {
			@Override
			public boolean m_5857_(ItemStack stack) {
				return false;
			}

			@Override
			public void m_142406_(Player player, ItemStack stack) {
				MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack));
				super.m_142406_(player, stack);
			}
		});
		for (int i = 0; i < 9; i++) m_38897_(new Slot(craftSlots, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
		FurnaceMenu.addPlayerSlots(this, inventory);
	}

	/**
	 * This stub checks only distance, where Minecraft also requires the block there to still be a
	 * crafting table.
	 */
	@Override
	public boolean m_6875_(Player player) {
		return access.evaluate((level, pos) -> player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D,
				pos.m_123343_() + 0.5D) <= 64.0D, true);
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		access.m_39292_((level, pos) -> m_150411_(player, craftSlots));
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		return FurnaceMenu.quickMove(this, player, index, 10);
	}
}
