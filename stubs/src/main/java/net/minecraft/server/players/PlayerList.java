// Stand-in for Minecraft's PlayerList: the online players, their log-in, log-out and respawn.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.jetbrains.annotations.Nullable;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public void placeNewPlayer(ServerPlayer player) {
		players.add(player);
		player.m_9236_().m_7967_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	public void remove(ServerPlayer player) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		player.m_9236_().removeEntity(player);
		players.remove(player);
	}

	public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
		players.remove(old);
		ServerLevel level = (ServerLevel) old.m_9236_();
		level.removeEntity(old);
		ServerPlayer fresh = new ServerPlayer(server, level, old.m_7755_().getString());
		fresh.m_20084_(old.m_20148_());
		if (keepEverything || level.m_46469_().m_46207_(GameRules.f_46133_)) {
			Inventory from = old.m_150109_();
			Inventory to = fresh.m_150109_();
			// Only inventory slots carry over; the real respawn also restores experience, the
			// ender chest and other player data.
			for (int slot = 0; slot < from.m_6643_(); slot++) {
				to.m_6836_(slot, from.m_8020_(slot));
			}
		}
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
		level.m_7967_(fresh);
		players.add(fresh);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
		return fresh;
	}

	@Nullable
	public ServerPlayer m_11259_(UUID id) {
		for (ServerPlayer player : players) {
			if (player.m_20148_().equals(id)) {
				return player;
			}
		}
		return null;
	}
}
