/*
 * Sends treasure highlight positions from the server to one client over a versioned Forge channel.
 * initialize registers the only packet type, and after that sendTreasureHighlights snapshots the
 * caller's list into a packet addressed to one player. On the client the packet is decoded with a
 * hard cap on its size, then handed on the main thread to ClientTreasureHighlights.replace.
 */
package com.dornevo;

import com.dornevo.client.ClientTreasureHighlights;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Minimal server-to-client channel that sends treasure highlight positions to a single player.
 */
public final class GadgetNetwork {
    /**
     * Both accepted-version predicates compare against this exact string, so a peer whose channel
     * reports a different version is refused.
     */
    private static final String PROTOCOL = "2";
    private static final int MAX_HIGHLIGHTS = 512;

    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("enchantment_smelter", "main"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(PROTOCOL::equals)
            .serverAcceptedVersions(PROTOCOL::equals)
            .simpleChannel();

    private GadgetNetwork() {
    }

    /** Registers all custom gadget packets. */
    public static void initialize() {
        // Registers the packet under index 0 for play-to-client traffic only; any send must come
        // after this call.
        CHANNEL.messageBuilder(TreasureHighlightPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(TreasureHighlightPacket::encode)
                .decoder(TreasureHighlightPacket::decode)
                .consumerMainThread(TreasureHighlightPacket::handle)
                .add();
    }

    /** Sends a complete replacement set of treasure guide positions to one client. */
    public static void sendTreasureHighlights(ServerPlayer player, List<BlockPos> positions) {
        // List.copyOf takes a snapshot, so later changes to the caller's list do not reach the
        // packet, and it rejects null elements with an exception.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new TreasureHighlightPacket(List.copyOf(positions)));
    }

    /**
     * Complete replacement set of treasure positions; the client replaces its previous set with it.
     * At most {@code MAX_HIGHLIGHTS} positions are read when decoding.
     */
    private record TreasureHighlightPacket(List<BlockPos> positions) {
        private static void encode(TreasureHighlightPacket msg, FriendlyByteBuf buffer) {
            // The count goes first and then each position, which is the order decode reads them
            // in.
            buffer.m_130130_(msg.positions.size());
            msg.positions.forEach(buffer::m_130064_);
        }

        private static TreasureHighlightPacket decode(FriendlyByteBuf buffer) {
            // The claimed count is clamped, so a count of 600 yields 512 positions and the list
            // below never reserves more than 512 slots.
            int size = Math.min(buffer.m_130242_(), MAX_HIGHLIGHTS);
            List<BlockPos> positions = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                positions.add(buffer.m_130135_());
            }
            return new TreasureHighlightPacket(positions);
        }

        private static void handle(TreasureHighlightPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
            // The inner supplier runs only on the physical client, which keeps the client-side
            // class out of reach on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientTreasureHighlights.replace(msg.positions));
            contextSupplier.get().setPacketHandled(true);
        }
    }

}
