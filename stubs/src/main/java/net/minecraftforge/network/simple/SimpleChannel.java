// Stand-in for Forge's SimpleChannel: indexed messages encoded to a buffer, decoded and handled on the receiving side in-process.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

/**
 * Messages in this stub never leave the process: send encodes them and decodes them straight into
 * the registered handler, while Forge writes packets to network connections.
 */
public class SimpleChannel {
	private final ResourceLocation name;
	private final String version;
	private final Predicate<String> clientAccepted;
	private final Predicate<String> serverAccepted;
	private final Map<Class<?>, Message<?>> byType = new HashMap<>();
	private final Map<Integer, Message<?>> byIndex = new HashMap<>();

	public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
		this.name = name;
		this.version = version;
		this.clientAccepted = clientAccepted;
		this.serverAccepted = serverAccepted;
	}

	private record Message<M>(int index, Class<M> type, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
		return new MessageBuilder<>(this, type, index, direction);
	}

	private void add(Message<?> message) {
		if (byIndex.containsKey(message.index()) || byType.containsKey(message.type())) {
			throw new IllegalArgumentException("Message index " + message.index() + " or type " + message.type() + " already used on " + name);
		}
		byIndex.put(message.index(), message);
		byType.put(message.type(), message);
	}

	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		@SuppressWarnings("unchecked")
		Message<M> type = (Message<M>) byType.get(message.getClass());
		if (type == null) {
			throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
		}
		// Forge checks channel versions while a connection is made, but this stub checks them on
		// every send.
		if (target.getDirection() == NetworkDirection.PLAY_TO_CLIENT && !clientAccepted.test(version)
				|| target.getDirection() == NetworkDirection.PLAY_TO_SERVER && !serverAccepted.test(version)) {
			throw new IllegalStateException("Channel " + name + " version " + version + " not accepted by the receiver");
		}
		for (ServerPlayer player : target.players()) {
			// Only a client-bound send to the integrated player is delivered, and server-bound
			// sends are dropped.
			if (target.getDirection() == NetworkDirection.PLAY_TO_CLIENT && Minecraft.m_91087_().integratedPlayer() == player) {
				FriendlyByteBuf buffer = new FriendlyByteBuf();
				buffer.m_130130_(type.index());
				type.encoder().accept(message, buffer);
				receive(buffer, target.getDirection());
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void receive(FriendlyByteBuf buffer, NetworkDirection direction) {
		Message<Object> type = (Message<Object>) byIndex.get(buffer.m_130242_());
		if (type == null || type.direction() != null && type.direction() != direction) {
			throw new IllegalStateException("Invalid message for " + direction + " on channel " + name);
		}
		Object decoded = type.decoder().apply(buffer);
		NetworkEvent.Context context = new NetworkEvent.Context(direction);
		if (type.consumer() != null) {
			type.consumer().accept(decoded, () -> context);
		}
	}

	public static class MessageBuilder<M> {
		private final SimpleChannel channel;
		private final Class<M> type;
		private final int index;
		private final NetworkDirection direction;
		private BiConsumer<M, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, M> decoder;
		private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

		MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
			this.channel = channel;
			this.type = type;
			this.index = index;
			this.direction = direction;
		}

		public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
			this.encoder = encoder;
			return this;
		}

		public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
			this.decoder = decoder;
			return this;
		}

		/**
		 * In this stub the handler runs at once on the sending thread, because enqueueWork runs
		 * work inline.
		 */
		public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
			this.consumer = (message, context) -> {
				context.get().enqueueWork(() -> handler.accept(message, context));
				context.get().setPacketHandled(true);
			};
			return this;
		}

		public void add() {
			if (encoder == null || decoder == null) {
				throw new IllegalStateException("Message " + type + " needs an encoder and a decoder");
			}
			channel.add(new Message<>(index, type, direction, encoder, decoder, consumer));
		}
	}
}
