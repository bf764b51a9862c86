// Stand-in for Minecraft's Inventory: a player's 36 main slots, 4 armor slots and offhand as one container.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int MAIN_SIZE = 36;
	public static final int ARMOR_START = 36;
	public static final int OFFHAND_SLOT = 40;
	private final ItemStack[] slots = new ItemStack[41];
	public final Player f_35978_;
	public int selected;

	public Inventory(Player player) {
		this.f_35978_ = player;
		Arrays.fill(slots, ItemStack.f_41583_);
	}

	public ItemStack getSelected() {
		return slots[selected];
	}

	public int m_6643_() {
		return slots.length;
	}

	public boolean m_7983_() {
		return Arrays.stream(slots).allMatch(ItemStack::m_41619_);
	}

	public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.f_41583_;
	}

	public ItemStack m_7407_(int slot, int amount) {
		ItemStack stack = m_8020_(slot);
		if (stack.m_41619_() || amount <= 0) {
			return ItemStack.f_41583_;
		}
		ItemStack taken = stack.m_41777_();
		taken.m_41764_(Math.min(amount, stack.m_41613_()));
		stack.m_41774_(taken.m_41613_());
		if (stack.m_41619_()) {
			slots[slot] = ItemStack.f_41583_;
		}
		return taken;
	}

	public ItemStack m_8016_(int slot) {
		ItemStack stack = m_8020_(slot);
		if (slot >= 0 && slot < slots.length) {
			slots[slot] = ItemStack.f_41583_;
		}
		return stack;
	}

	public void m_6836_(int slot, ItemStack stack) {
		if (slot >= 0 && slot < slots.length) {
			slots[slot] = stack;
		}
	}

	public void m_6596_() {
	}

	public boolean m_6542_(Player player) {
		return f_35978_.m_6084_() && player.m_20280_(f_35978_) <= 64.0D;
	}

	public void m_6211_() {
		Arrays.fill(slots, ItemStack.f_41583_);
	}

	/**
	 * Unlike Minecraft, the offhand is never merged into, and an empty slot is sought from the
	 * selected slot first instead of from slot 0.
	 */
	public boolean m_36054_(ItemStack stack) {
		if (stack.m_41619_()) {
			return false;
		}
		for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
			for (int slot = -1; slot < MAIN_SIZE && !stack.m_41619_(); slot++) {
				int index = slot < 0 ? selected : slot;
				ItemStack there = slots[index];
				if (pass == 0 && !there.m_41619_() && ItemStack.isSameItemSameTags(there, stack)) {
					int moved = Math.min(stack.m_41613_(), Math.min(there.m_41741_(), m_6893_()) - there.m_41613_());
					if (moved > 0) {
						there.m_41769_(moved);
						stack.m_41774_(moved);
					}
				} else if (pass == 1 && there.m_41619_()) {
					slots[index] = stack.m_41777_();
					stack.m_41764_(0);
				}
			}
		}
		if (f_35978_.m_150110_().f_35937_) {
			stack.m_41764_(0);
		}
		return stack.m_41619_();
	}

	public void dropAll() {
		for (int slot = 0; slot < slots.length; slot++) {
			if (!slots[slot].m_41619_()) {
				f_35978_.drop(slots[slot], true, false);
				slots[slot] = ItemStack.f_41583_;
			}
		}
	}
}
