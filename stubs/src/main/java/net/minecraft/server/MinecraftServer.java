// Stand-in for Minecraft's MinecraftServer: its run folder, levels and player list.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
	private final Path runDir;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList;

	public MinecraftServer(Path runDir) {
		this.runDir = runDir;
		// Only the overworld exists here; a real server also loads the nether and the end.
		levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
		this.playerList = new PlayerList(this);
	}

	public Path runDir() {
		return runDir;
	}

	public ServerLevel m_129783_() {
		return levels.get(Level.f_46428_);
	}

	public PlayerList m_6846_() {
		return playerList;
	}
}
