// Stand-in for Minecraft's BrewingStandMenu: three potion slots, an ingredient and fuel over a brewing stand's container.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.brewing.PotionBrewEvent;
import net.minecraftforge.event.entity.player.PlayerBrewedPotionEvent;

public class BrewingStandMenu extends AbstractContainerMenu {
	private final Container container = new SimpleContainer(5);

	public BrewingStandMenu(int containerId, Inventory inventory) {
		super(null, containerId);
		for (int i = 0; i < 3; i++) {
			m_38897_(new Slot(container, i, 56 + i * 23, i == 1 ? 46 : 51) {
				@Override
				public void m_142406_(Player player, ItemStack stack) {
					MinecraftForge.EVENT_BUS.post(new PlayerBrewedPotionEvent(player, stack));
					super.m_142406_(player, stack);
				}
			});
		}
		m_38897_(new Slot(container, 3, 79, 17));
		m_38897_(new Slot(container, 4, 17, 17));
		FurnaceMenu.addPlayerSlots(this, inventory);
	}

	// the stand finishing a brew: Forge's event over the potions in its three bottle slots
	public void brew() {
		NonNullList<ItemStack> potions = NonNullList.m_122780_(3, ItemStack.f_41583_);
		for (int i = 0; i < 3; i++) potions.set(i, container.m_8020_(i));
		MinecraftForge.EVENT_BUS.post(new PotionBrewEvent.Post(potions));
	}

	@Override
	public boolean m_6875_(Player player) {
		return container.m_6542_(player);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		return FurnaceMenu.quickMove(this, player, index, 5);
	}
}
