// Stand-in for Forge's NetworkRegistry: builds named channels with a protocol version, one per name.
package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
	private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new ConcurrentHashMap<>();

	public static class ChannelBuilder {
		private final ResourceLocation name;
		private Supplier<String> version = () -> "";
		private Predicate<String> clientAccepted = v -> true;
		private Predicate<String> serverAccepted = v -> true;

		private ChannelBuilder(ResourceLocation name) {
			this.name = name;
		}

		public static ChannelBuilder named(ResourceLocation name) {
			return new ChannelBuilder(name);
		}

		public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
			this.version = version;
			return this;
		}

		public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
			this.clientAccepted = accepted;
			return this;
		}

		public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
			this.serverAccepted = accepted;
			return this;
		}

		public SimpleChannel simpleChannel() {
			SimpleChannel channel = new SimpleChannel(name, version.get(), clientAccepted, serverAccepted);
			if (CHANNELS.putIfAbsent(name, channel) != null) {
				throw new IllegalArgumentException("Network channel " + name + " already registered");
			}
			return channel;
		}
	}
}
