// Stand-in for Forge's ServerStoppingEvent: the server is shutting down.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerStoppingEvent extends Event {
	public ServerStoppingEvent(MinecraftServer server) {
	}
}
