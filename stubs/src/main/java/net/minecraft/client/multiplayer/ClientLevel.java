// Stand-in for Minecraft's ClientLevel: the client's view of the integrated server's level, read straight from it.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class ClientLevel extends Level {
	private final Level server;

	/**
	 * Shares the server level's live state, whereas Minecraft's client level is filled from
	 * network packets.
	 */
	public ClientLevel(Level server) {
		super(server.m_46472_(), true);
		this.server = server;
	}

	@Override
	public long m_46467_() {
		return server.m_46467_();
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		return server.m_8055_(pos);
	}

	@Override
	public FluidState m_6425_(BlockPos pos) {
		return server.m_6425_(pos);
	}

	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		return server.m_7702_(pos);
	}

	@Override
	public List<Entity> entities() {
		return server.entities();
	}

	@Override
	public List<? extends Player> m_6907_() {
		return server.m_6907_();
	}
}
