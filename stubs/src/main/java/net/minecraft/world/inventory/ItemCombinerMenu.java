// Stand-in for Minecraft's ItemCombinerMenu: two input slots and a result slot over a block, plus the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
	protected final ResultContainer f_39768_ = new ResultContainer();
	protected final Container f_39769_;
	protected final ContainerLevelAccess f_39770_;
	protected final Player f_39771_;

	public ItemCombinerMenu(@Nullable MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access) {
		super(type, containerId);
		this.f_39770_ = access;
		this.f_39771_ = inventory.f_35978_;
		SimpleContainer inputs = new SimpleContainer(2);
		inputs.addListener(this::m_6199_);
		this.f_39769_ = inputs;
		m_38897_(new Slot(inputs, 0, 27, 47));
		m_38897_(new Slot(inputs, 1, 76, 47));
		m_38897_(new Slot(f_39768_, 0, 134, 47) {
			@Override
			public boolean m_5857_(ItemStack stack) {
				return false;
			}

			@Override
			public boolean m_8272_(Player player) {
				return mayPickup(player, m_6657_());
			}

			@Override
			public void m_142406_(Player player, ItemStack stack) {
				ItemCombinerMenu.this.m_142365_(player, stack);
			}
		});
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
		}
		for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
	}

	protected abstract boolean mayPickup(Player player, boolean hasStack);

	protected abstract void m_142365_(Player player, ItemStack stack);

	protected abstract boolean m_8039_(BlockState state);

	public abstract void m_6640_();

	@Override
	public void m_6199_(Container container) {
		super.m_6199_(container);
		if (container == f_39769_) m_6640_();
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		f_39770_.m_39292_((level, pos) -> m_150411_(player, f_39769_));
	}

	@Override
	public boolean m_6875_(Player player) {
		return f_39770_.evaluate((level, pos) -> m_8039_(level.m_8055_(pos))
				&& player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D, true);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = f_38839_.get(index);
		if (!slot.m_6657_()) return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_();
		ItemStack copy = stack.m_41777_();
		if (index == 2) {
			if (!m_38903_(stack, 3, 39, true)) return ItemStack.f_41583_;
			slot.m_40234_(stack, copy);
		} else if (index < 2) {
			if (!m_38903_(stack, 3, 39, false)) return ItemStack.f_41583_;
		} else if (!m_38903_(stack, 0, 2, false)) {
			return ItemStack.f_41583_;
		}
		if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
		else slot.m_6654_();
		if (stack.m_41613_() == copy.m_41613_()) return ItemStack.f_41583_;
		slot.m_142406_(player, stack);
		return copy;
	}
}
