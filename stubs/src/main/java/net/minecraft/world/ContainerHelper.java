// Stand-in for Minecraft's ContainerHelper: splitting stacks out of lists and saving them as an "Items" tag.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
	public static ItemStack m_18969_(List<ItemStack> stacks, int index, int amount) {
		if (index < 0 || index >= stacks.size() || stacks.get(index).m_41619_() || amount <= 0) return ItemStack.f_41583_;
		ItemStack stack = stacks.get(index);
		int moved = Math.min(amount, stack.m_41613_());
		ItemStack part = stack.m_41777_();
		part.m_41764_(moved);
		stack.m_41774_(moved);
		return part;
	}

	public static ItemStack m_18966_(List<ItemStack> stacks, int index) {
		return index >= 0 && index < stacks.size() ? stacks.set(index, ItemStack.f_41583_) : ItemStack.f_41583_;
	}

	public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> stacks) {
		ListTag list = new ListTag();
		for (int i = 0; i < stacks.size(); i++) {
			ItemStack stack = stacks.get(i);
			if (stack.m_41619_()) continue;
			CompoundTag entry = new CompoundTag();
			entry.putByte("Slot", (byte) i);
			stack.m_41739_(entry);
			list.add(entry);
		}
		tag.m_128365_("Items", list);
		return tag;
	}

	public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> stacks) {
		for (Tag element : tag.m_128437_("Items", 10)) {
			CompoundTag entry = (CompoundTag) element;
			int slot = entry.getByte("Slot") & 255;
			if (slot < stacks.size()) stacks.set(slot, ItemStack.m_41712_(entry));
		}
	}
}
