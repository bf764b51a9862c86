// Stand-in for Minecraft's BlockPlaceContext: a use-on context that places a block next to the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
	public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
		super(player.m_9236_(), player, hand, stack, hitResult);
	}

	@Override
	public BlockPos getClickedPos() {
		return super.getClickedPos().m_121945_(getClickedFace());
	}
}
