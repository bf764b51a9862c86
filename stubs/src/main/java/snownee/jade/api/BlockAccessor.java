// Stand-in for Jade's BlockAccessor: the block a player looks at, with the server data gathered for it.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockAccessor {
	private final Level level;
	private final Player player;
	private final BlockPos position;
	private final CompoundTag serverData;

	public BlockAccessor(Level level, Player player, BlockPos position, CompoundTag serverData) {
		this.level = level;
		this.player = player;
		this.position = position;
		this.serverData = serverData;
	}

	public Player getPlayer() { return player; }
	public BlockState getBlockState() { return level.m_8055_(position); }
	public Block getBlock() { return getBlockState().m_60734_(); }
	public BlockEntity getBlockEntity() { return level.m_7702_(position); }
	public CompoundTag getServerData() { return serverData; }
}
