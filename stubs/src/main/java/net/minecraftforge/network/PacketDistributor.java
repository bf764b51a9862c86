// Stand-in for Forge's PacketDistributor: picks the receivers of a packet.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.*;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
	/**
	 * Only this single-player target exists here, whereas Forge's PacketDistributor also offers
	 * others, such as ALL and SERVER.
	 */
	public static final PacketDistributor<ServerPlayer> PLAYER =
			new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, player -> List.of(player));

	private final NetworkDirection direction;
	private final Function<T, List<ServerPlayer>> receivers;

	private PacketDistributor(NetworkDirection direction, Function<T, List<ServerPlayer>> receivers) {
		this.direction = direction;
		this.receivers = receivers;
	}

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(direction, () -> receivers.apply(input.get()));
	}

	public static final class PacketTarget {
		private final NetworkDirection direction;
		private final Supplier<List<ServerPlayer>> players;

		PacketTarget(NetworkDirection direction, Supplier<List<ServerPlayer>> players) {
			this.direction = direction;
			this.players = players;
		}

		public NetworkDirection getDirection() {
			return direction;
		}

		public List<ServerPlayer> players() {
			return players.get();
		}
	}
}
