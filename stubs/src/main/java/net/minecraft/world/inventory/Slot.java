// Stand-in for Minecraft's Slot: a menu's view of one container slot at a screen position.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	private final int slot;
	public final Container f_40218_;
	public int index;
	public final int x;
	public final int y;

	public Slot(Container container, int slot, int x, int y) {
		this.f_40218_ = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public boolean m_5857_(ItemStack stack) {
		return true;
	}

	public boolean m_8272_(Player player) {
		return true;
	}

	public ItemStack m_7993_() {
		return f_40218_.m_8020_(slot);
	}

	public boolean m_6657_() {
		return !m_7993_().m_41619_();
	}

	public void m_5852_(ItemStack stack) {
		f_40218_.m_6836_(slot, stack);
		m_6654_();
	}

	public void m_6654_() {
		f_40218_.m_6596_();
	}

	public int getMaxStackSize() {
		return f_40218_.m_6893_();
	}

	public int getMaxStackSize(ItemStack stack) {
		return Math.min(getMaxStackSize(), stack.m_41741_());
	}

	public ItemStack m_6201_(int amount) {
		return f_40218_.m_7407_(slot, amount);
	}

	public void m_142406_(Player player, ItemStack stack) {
		m_6654_();
	}

	public void m_40234_(ItemStack newStack, ItemStack original) {
		int crafted = original.m_41613_() - newStack.m_41613_();
		if (crafted > 0) onQuickCraft(original, crafted);
	}

	protected void onQuickCraft(ItemStack stack, int amount) {
	}

	public ItemStack safeInsert(ItemStack stack, int increment) {
		if (stack.m_41619_() || !m_5857_(stack)) return stack;
		ItemStack current = m_7993_();
		int moved = Math.min(Math.min(increment, stack.m_41613_()), getMaxStackSize(stack) - current.m_41613_());
		if (current.m_41619_()) {
			ItemStack part = stack.m_41777_();
			part.m_41764_(moved);
			stack.m_41774_(moved);
			m_5852_(part);
		} else if (ItemStack.isSameItemSameTags(current, stack) && moved > 0) {
			stack.m_41774_(moved);
			current.m_41769_(moved);
			m_5852_(current);
		}
		return stack;
	}

	public Optional<ItemStack> tryRemove(int count, int decrement, Player player) {
		if (!m_8272_(player) || !m_5857_(m_7993_()) && decrement < m_7993_().m_41613_()) return Optional.empty();
		ItemStack taken = m_6201_(Math.min(count, decrement));
		if (taken.m_41619_()) return Optional.empty();
		if (m_7993_().m_41619_()) m_5852_(ItemStack.f_41583_);
		return Optional.of(taken);
	}
}
