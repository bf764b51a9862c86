// Stand-in for Minecraft's ServerLevel: the server side of a level, its tick, players and saved data.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension, false);
		this.server = server;
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	@Override
	public List<ServerPlayer> m_6907_() {
		return entities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
	}

	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
		setGameTime(m_46467_() + 1);
		for (ScheduledTick tick : takeDueTicks()) {
			BlockState state = m_8055_(tick.pos());
			if (state.m_60713_(tick.block())) {
				state.tick(this, tick.pos(), f_46441_);
			}
		}
		tickBlockEntities();
		for (Entity entity : new ArrayList<>(entities())) {
			if (!entity.m_213877_() && entities().contains(entity)) {
				entity.tick();
			}
			if (entity.m_213877_()) {
				removeEntity(entity);
			}
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
	}

	public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
												  double xDist, double yDist, double zDist, double speed) {
		// Only counts players within 32 blocks and sends nothing, unlike the real level, which
		// sends a particle packet to each.
		int reached = 0;
		for (ServerPlayer player : m_6907_()) {
			if (player.m_20275_(x, y, z) < 32.0 * 32.0) {
				reached++;
			}
		}
		return reached;
	}
}
