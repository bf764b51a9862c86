/*
 * Reacts on the server to block breaks made with a tool that carries the treasure-sense or quarry
 * enchantment. onBlockBreak reads the tool's enchantment levels once. For an ore it may start a
 * scan that gathers ore positions in a sphere, sorts them nearest first and sends them to the
 * player through GadgetNetwork, limited by a ready-at value kept in the player's persistent data.
 * With quarry it then breaks up to eight more blocks in a 3x3 plane around the broken one, chosen
 * by look direction. MassBreakGuard is entered around that loop, and onBlockBreak returns at once
 * while the guard is active for the player, so any break event raised inside the loop starts no
 * scan or quarry.
 */
package com.dornevo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Server-side handling of block-breaking tool enchantments. */
@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ToolUtilityEnchantmentEvents {
    /**
     * Persistent-data key holding the earliest `now` value at which the next ore scan may run.
     */
    private static final String TREASURE_SENSE_READY_AT = "EnchantmentGadgetsTreasureSenseReadyAt";
    /**
     * Added to `now` after each scan, so ores broken in quick succession trigger a single scan.
     */
    private static final int TREASURE_SENSE_DURATION = 60;
    /**
     * Because ores are sorted by distance before the limit is applied, the farthest ores are the
     * ones dropped when more than this are found.
     */
    private static final int MAX_HIGHLIGHTED_ORES = 512;

    private ToolUtilityEnchantmentEvents() {}

    /**
     * Handlers registered at any higher priority run before this one.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel serverWorld)
                || MassBreakGuard.isActive(player.m_20148_())) {
            return;
        }

        ItemStack tool = player.m_21205_();
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(tool);
        // getOrDefault gives 0 for an enchantment the tool lacks, so each feature is off unless
        // its level is positive.
        int treasureSense = enchantments.getOrDefault(DorneVoMod.TREASURE_SENSE.get(), 0);
        if (treasureSense > 0 && event.getState().m_204336_(Tags.Blocks.ORES)) {
            tryHighlightNearbyOres(player, serverWorld, event.getPos(), treasureSense);
        }

        // Only whether the level is positive matters; every quarry level breaks the same 3x3
        // plane.
        int quarry = enchantments.getOrDefault(DorneVoMod.QUARRY.get(), 0);
        if (quarry <= 0) {
            return;
        }

        quarry(player, serverWorld, event.getPos());
    }

    private static void tryHighlightNearbyOres(ServerPlayer player, ServerLevel world,
                                               BlockPos center, int enchantmentLevel) {
        long now = world.m_46467_();
        // Example: a scan at `now` 1000 stores 1060, so ore breaks before 1060 send nothing new.
        if (now < player.getPersistentData().m_128454_(TREASURE_SENSE_READY_AT)) {
            return;
        }

        // The ready-at value is stored before the scan runs.
        player.getPersistentData().m_128356_(TREASURE_SENSE_READY_AT, now + TREASURE_SENSE_DURATION);
        highlightNearbyOres(player, world, center, enchantmentLevel);
    }

    private static void quarry(ServerPlayer player, ServerLevel world, BlockPos center) {
        Vec3 look = player.m_20154_();
        int mainAxis;
        // mainAxis picks which offset argument stays 0. If |f_82480_| strictly beats both others
        // it is 0; otherwise the larger of the other two picks 1 or 2, with ties going to 2. For a
        // look of 0.2, -0.9, 0.3 the value is 0.
        if (Math.abs(look.f_82480_) > Math.max(Math.abs(look.f_82479_), Math.abs(look.f_82481_))) {
            mainAxis = 0;
        } else if (Math.abs(look.f_82479_) > Math.abs(look.f_82481_)) {
            mainAxis = 1;
        } else {
            mainAxis = 2;
        }

        // enter comes before the try and exit sits in finally, so the guard is cleared even if a
        // break throws.
        MassBreakGuard.enter(player.m_20148_());
        try {
            for (int depth = -1; depth <= 1; ++depth) {
                for (int side = -1; side <= 1; ++side) {
                    BlockPos pos = switch (mainAxis) {
                        case 0 -> center.m_7918_(depth, 0, side);
                        case 1 -> center.m_7918_(0, depth, side);
                        default -> center.m_7918_(depth, side, 0);
                    };

                    // The centre block was already broken by the event. The held stack is read
                    // again for each position instead of using `tool`, so a change made by an
                    // earlier break in this loop is seen.
                    if (pos.equals(center) || player.m_21205_().m_41619_()) {
                        continue;
                    }

                    BlockState state = world.m_8055_(pos);
                    if (!state.m_204336_(BlockTags.f_144282_)) {
                        continue;
                    }
                    // Blocks for which m_60800_ gives a negative value are skipped.
                    if (state.m_60800_(world, pos) < 0.0F) {
                        continue;
                    }
                    // A block is broken only when player.m_36298_ accepts its state.
                    if (player.m_36298_(state)) {
                        player.f_8941_.m_9280_(pos);
                    }
                }
            }
        } finally {
            MassBreakGuard.exit(player.m_20148_());
        }
    }

    private static void highlightNearbyOres(ServerPlayer player, ServerLevel world, BlockPos center,
                                            int enchantmentLevel) {
        // Level 1 gives radius 8, level 2 gives 12, and level 3 or higher caps at 16.
        int radius = 4 + 4 * Math.min(enchantmentLevel, 3);
        int radiusSquared = radius * radius;
        // The vertical range is clamped to the world's limits; maxY subtracts 1 because the range
        // is inclusive.
        int minY = Math.max(world.m_141937_(), center.m_123342_() - radius);
        int maxY = Math.min(world.m_151558_() - 1, center.m_123342_() + radius);

        List<OrePosition> ores = new ArrayList<>();
        // Walks the bounding cube (17^3 = 4913 positions at level 1) and keeps only positions
        // inside the sphere.
        for (BlockPos pos : BlockPos.m_121976_(
                center.m_123341_() - radius, minY, center.m_123343_() - radius,
                center.m_123341_() + radius, maxY, center.m_123343_() + radius)) {
            int dx = pos.m_123341_() - center.m_123341_();
            int dy = pos.m_123342_() - center.m_123342_();
            int dz = pos.m_123343_() - center.m_123343_();
            int distanceSquared = dx * dx + dy * dy + dz * dz;
            // Positions failing world.m_46805_ are skipped before their block state is read.
            if (distanceSquared > radiusSquared
                    || !world.m_46805_(pos)
                    || !world.m_8055_(pos).m_204336_(Tags.Blocks.ORES)) {
                continue;
            }

            ores.add(new OrePosition(pos.m_7949_(), distanceSquared));
        }

        // Sorting comes before limit, so at most 512 positions are sent, all nearest first.
        ores.sort(Comparator.comparingInt(OrePosition::distanceSquared));
        List<BlockPos> positions = ores.stream()
                .limit(MAX_HIGHLIGHTED_ORES)
                .map(OrePosition::pos)
                .toList();

        GadgetNetwork.sendTreasureHighlights(player, positions);
    }

    private record OrePosition(BlockPos pos, int distanceSquared) {}
}
