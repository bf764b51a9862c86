// Stand-in for Minecraft's CampfireBlockEntity: the four items on a campfire.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class CampfireBlockEntity extends BlockEntity {
	private final NonNullList<ItemStack> items = NonNullList.m_122780_(4, ItemStack.f_41583_);

	public CampfireBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityType.CAMPFIRE, pos, state);
	}

	public void dowse() {
		m_6596_();
	}

	/**
	 * Saves only the items, whereas Minecraft also stores the cooking progress and total times.
	 */
	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		ContainerHelper.m_18973_(tag, items);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		for (int i = 0; i < items.size(); i++) {
			items.set(i, ItemStack.f_41583_);
		}
		ContainerHelper.m_18980_(tag, items);
	}
}
