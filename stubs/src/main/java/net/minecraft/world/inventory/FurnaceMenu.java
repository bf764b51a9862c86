// Stand-in for Minecraft's FurnaceMenu: ingredient, fuel and result slots over a furnace container and its data.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class FurnaceMenu extends AbstractContainerMenu {
	private final Container container;

	public FurnaceMenu(int containerId, Inventory inventory) {
		this(containerId, inventory, new SimpleContainer(3), new SimpleContainerData(4));
	}

	public FurnaceMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
		super(null, containerId);
		m_38869_(container, 3);
		this.container = container;
		m_38897_(new Slot(container, 0, 56, 17));
		// This stub's fuel slot takes any item, where Minecraft's takes only fuel and buckets.
		m_38897_(new Slot(container, 1, 56, 53));
		m_38897_(new Slot(container, 2, 116, 35) {
			@Override
			public boolean m_5857_(ItemStack stack) {
				return false;
			}

			@Override
			public void m_142406_(Player player, ItemStack stack) {
				MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemSmeltedEvent(player, stack));
				super.m_142406_(player, stack);
			}
		});
		addPlayerSlots(this, inventory);
		m_38884_(data);
	}

	@Override
	public boolean m_6875_(Player player) {
		return container.m_6542_(player);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		return quickMove(this, player, index, 3);
	}

	static void addPlayerSlots(AbstractContainerMenu menu, Inventory inventory) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) menu.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
		}
		for (int col = 0; col < 9; col++) menu.m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
	}

	/**
	 * Items from the inventory go to the first menu slots that take them, with no smeltable or
	 * fuel check as Minecraft makes.
	 */
	static ItemStack quickMove(AbstractContainerMenu menu, Player player, int index, int own) {
		Slot slot = menu.f_38839_.get(index);
		if (!slot.m_6657_()) return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_();
		ItemStack copy = stack.m_41777_();
		boolean moved = index < own ? menu.m_38903_(stack, own, own + 36, true)
				: menu.m_38903_(stack, 0, own, false) || menu.m_38903_(stack, index < own + 27 ? own + 27 : own,
				index < own + 27 ? own + 36 : own + 27, false);
		if (!moved) return ItemStack.f_41583_;
		if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
		else slot.m_6654_();
		slot.m_142406_(player, stack);
		return copy;
	}
}
