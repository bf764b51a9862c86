// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode and block breaking as that player.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
	private final ServerPlayer player;
	private boolean spectator;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	public boolean isSpectator() {
		return spectator;
	}

	public void setSpectator(boolean spectator) {
		this.spectator = spectator;
	}

	public boolean isCreative() {
		return player.m_150110_().f_35937_;
	}

	public boolean m_9280_(BlockPos pos) {
		Level level = player.m_9236_();
		BlockState state = level.m_8055_(pos);
		if (spectator || state.m_60795_()
				|| MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
			return false;
		}
		BlockEntity blockEntity = level.m_7702_(pos);
		if (isCreative()) {
			level.removeBlock(pos, false);
			return true;
		}
		ItemStack tool = player.m_21205_();
		ItemStack used = tool.m_41777_();
		boolean harvest = player.m_36298_(state);
		// Any damageable held item loses 1 durability on a block that is not instantly broken; in
		// the real game the item's own mine-block rule decides this, so a sword takes 2.
		if (tool.m_41763_() && state.m_60800_(level, pos) != 0.0F) {
			tool.m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
		}
		boolean removed = level.removeBlock(pos, false);
		if (removed && harvest) {
			state.m_60734_().m_6240_(level, player, pos, state, blockEntity, used);
		}
		return true;
	}

	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		BlockPos pos = hit.getBlockPos();
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
		if (MinecraftForge.EVENT_BUS.post(event)) {
			return event.getCancellationResult();
		}
		BlockState state = level.m_8055_(pos);
		return player.m_6144_() ? InteractionResult.PASS : state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
	}
}
