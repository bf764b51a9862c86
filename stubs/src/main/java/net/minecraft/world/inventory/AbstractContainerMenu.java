// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots, the carried stack, clicks and client sync.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
	public final NonNullList<Slot> f_38839_ = NonNullList.create();
	private final List<DataSlot> dataSlots = new ArrayList<>();
	@Nullable
	private final MenuType<?> menuType;
	public final int f_38840_;
	private ItemStack carried = ItemStack.f_41583_;
	@Nullable
	private AbstractContainerMenu pairedClient;

	protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.f_38840_ = containerId;
	}

	@Nullable
	public MenuType<?> getType() {
		return menuType;
	}

	protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
		return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block)
				&& player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D, true);
	}

	protected static void m_38869_(Container container, int minSize) {
		if (container.m_6643_() < minSize) {
			throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + minSize);
		}
	}

	protected Slot m_38897_(Slot slot) {
		slot.index = f_38839_.size();
		f_38839_.add(slot);
		return slot;
	}

	protected DataSlot m_38895_(DataSlot dataSlot) {
		dataSlots.add(dataSlot);
		return dataSlot;
	}

	protected void m_38884_(ContainerData data) {
		for (int i = 0; i < data.m_6499_(); i++) m_38895_(DataSlot.forContainer(data, i));
	}

	public Slot m_38853_(int index) {
		return f_38839_.get(index);
	}

	public ItemStack getCarried() {
		return carried;
	}

	public void setCarried(ItemStack stack) {
		carried = stack;
	}

	public void setPairedClient(@Nullable AbstractContainerMenu client) {
		pairedClient = client;
		m_38946_();
	}

	/**
	 * This stub copies changes straight into a paired menu object, where Minecraft sends them
	 * through a synchronizer to the client.
	 */
	public void m_38946_() {
		AbstractContainerMenu client = pairedClient;
		if (client == null) return;
		for (int i = 0; i < f_38839_.size() && i < client.f_38839_.size(); i++) {
			ItemStack stack = f_38839_.get(i).m_7993_();
			if (!same(stack, client.f_38839_.get(i).m_7993_())) client.f_38839_.get(i).m_5852_(stack.m_41777_());
		}
		for (int i = 0; i < dataSlots.size() && i < client.dataSlots.size(); i++) {
			int value = dataSlots.get(i).m_6501_();
			if (client.dataSlots.get(i).m_6501_() != value) client.dataSlots.get(i).m_6422_(value);
		}
		if (!same(carried, client.carried)) client.carried = carried.m_41777_();
	}

	private static boolean same(ItemStack a, ItemStack b) {
		return a.m_41619_() && b.m_41619_() || a.m_41720_() == b.m_41720_() && a.m_41613_() == b.m_41613_()
				&& Objects.equals(a.m_41783_(), b.m_41783_());
	}

	public boolean m_6366_(Player player, int id) {
		return false;
	}

	public void m_6199_(Container container) {
		m_38946_();
	}

	public abstract boolean m_6875_(Player player);

	public abstract ItemStack m_7648_(Player player, int index);

	/**
	 * Only PICKUP and QUICK_MOVE clicks with button 0 or 1 do anything here; Minecraft also
	 * handles swap, clone, throw, quick-craft dragging and pickup-all.
	 */
	public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
		if (clickType != ClickType.PICKUP && clickType != ClickType.QUICK_MOVE || button != 0 && button != 1) return;
		if (slotId == -999) {
			if (!carried.m_41619_()) {
				player.m_36176_(button == 0 ? carried : split(carried, 1), true);
				if (button == 0) carried = ItemStack.f_41583_;
			}
			return;
		}
		if (slotId < 0 || slotId >= f_38839_.size()) return;
		Slot slot = f_38839_.get(slotId);
		if (clickType == ClickType.QUICK_MOVE) {
			if (!slot.m_8272_(player)) return;
			ItemStack moved = m_7648_(player, slotId);
			while (!moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_())) moved = m_7648_(player, slotId);
			return;
		}
		ItemStack inSlot = slot.m_7993_();
		ItemStack held = carried;
		if (inSlot.m_41619_()) {
			if (!held.m_41619_()) carried = slot.safeInsert(held, button == 0 ? held.m_41613_() : 1);
		} else if (slot.m_8272_(player)) {
			if (held.m_41619_()) {
				int count = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
				slot.tryRemove(count, Integer.MAX_VALUE, player).ifPresent(taken -> {
					carried = taken;
					slot.m_142406_(player, taken);
				});
			} else if (slot.m_5857_(held)) {
				if (ItemStack.isSameItemSameTags(inSlot, held)) {
					carried = slot.safeInsert(held, button == 0 ? held.m_41613_() : 1);
				} else if (held.m_41613_() <= slot.getMaxStackSize(held)) {
					carried = inSlot;
					slot.m_5852_(held);
				}
			} else if (ItemStack.isSameItemSameTags(inSlot, held)) {
				Optional<ItemStack> taken = slot.tryRemove(inSlot.m_41613_(), held.m_41741_() - held.m_41613_(), player);
				taken.ifPresent(stack -> {
					held.m_41769_(stack.m_41613_());
					slot.m_142406_(player, stack);
				});
			}
		}
		slot.m_6654_();
	}

	private static ItemStack split(ItemStack stack, int amount) {
		ItemStack part = stack.m_41777_();
		part.m_41764_(Math.min(amount, stack.m_41613_()));
		stack.m_41774_(part.m_41613_());
		return part;
	}

	public void m_6877_(Player player) {
		if (!carried.m_41619_() && !player.m_9236_().f_46443_) {
			giveOrDrop(player, carried);
			carried = ItemStack.f_41583_;
		}
	}

	protected void m_150411_(Player player, Container container) {
		for (int i = 0; i < container.m_6643_(); i++) giveOrDrop(player, container.m_8016_(i));
	}

	/**
	 * This stub ignores whether a server player has disconnected, where Minecraft drops every item
	 * in that case instead of giving it back.
	 */
	private static void giveOrDrop(Player player, ItemStack stack) {
		if (stack.m_41619_()) return;
		if (player.m_6084_()) player.m_150109_().m_36054_(stack);
		if (!stack.m_41619_()) player.m_36176_(stack, false);
	}

	protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		if (stack.m_41741_() > 1 && !(stack.m_41763_() && stack.m_41773_() > 0)) {
			for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
				Slot slot = f_38839_.get(i);
				ItemStack target = slot.m_7993_();
				if (target.m_41619_() || !ItemStack.isSameItemSameTags(stack, target)) continue;
				int max = Math.min(slot.getMaxStackSize(), stack.m_41741_());
				int total = target.m_41613_() + stack.m_41613_();
				if (total <= max) {
					stack.m_41764_(0);
					target.m_41764_(total);
				} else if (target.m_41613_() < max) {
					stack.m_41774_(max - target.m_41613_());
					target.m_41764_(max);
				} else {
					continue;
				}
				slot.m_6654_();
				moved = true;
			}
		}
		if (!stack.m_41619_()) {
			for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
				Slot slot = f_38839_.get(i);
				if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
					slot.m_5852_(split(stack, Math.min(stack.m_41613_(), slot.getMaxStackSize())));
					slot.m_6654_();
					moved = true;
					break;
				}
			}
		}
		return moved;
	}
}
