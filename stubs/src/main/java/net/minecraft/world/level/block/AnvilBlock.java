// Stand-in for Minecraft's AnvilBlock: a facing block that opens the anvil menu and can be damaged.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import org.jetbrains.annotations.Nullable;

/**
 * Extends Block rather than FallingBlock, as Minecraft's anvil does, so it never falls and never
 * deals landing damage.
 */
public class AnvilBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	private static final Component CONTAINER_TITLE = Component.m_237115_("container.repair");

	public AnvilBlock(BlockBehaviour.Properties properties) {
		super(properties);
		m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		return m_49966_().m_61124_(FACING, Rotation.CLOCKWISE_90.m_55954_(context.m_8125_()));
	}

	/**
	 * Unlike Minecraft, using the anvil awards no interaction statistic.
	 */
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
									 InteractionHand hand, BlockHitResult hit) {
		if (!level.f_46443_) {
			player.m_5893_(state.getMenuProvider(level, pos));
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Nullable
	@Override
	public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
		return new SimpleMenuProvider((id, inventory, player) ->
				new AnvilMenu(id, inventory, ContainerLevelAccess.m_39289_(level, pos)), CONTAINER_TITLE);
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
	}
}
