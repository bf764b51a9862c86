/*
 * Turns a single block break into a staged mass harvest. When a player breaks an ore, or a block
 * in the BlockTags.f_13106_ tag, with one of the chain enchantments, a breadth-first search
 * collects the matching blocks touching it and queues them for that player. In the f_13106_ case
 * it also collects nearby BlockTags.f_13035_ blocks. On each server level's end tick, up to 32
 * queued positions per harvest are handed to player.f_8941_.m_9280_, while MassBreakGuard marks
 * the player so those breaks do not start new searches. PENDING_HARVESTS is static state keyed by
 * player UUID and is emptied on logout and server stop.
 */
package com.dornevo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MassBreakEvents {
    /**
     * Caps on how many positions a search may collect. ORE_LIMIT and TIMBER_LIMIT count the origin
     * too, so at most 127 or 255 extra blocks get queued.
     */
    private static final int ORE_LIMIT = 128;
    private static final int TIMBER_LIMIT = 256;
    private static final int LEAF_LIMIT = 512;
    /**
     * Leaves are followed at most this many neighbour steps from the nearest log. BLOCKS_PER_TICK
     * is each harvest's share of one level tick.
     */
    private static final int LEAF_SEARCH_DEPTH = 7;
    private static final int BLOCKS_PER_TICK = 32;
    /**
     * Each player has at most one entry, because onBlockBreak refuses to start a harvest while one
     * is pending for that UUID.
     */
    private static final Map<UUID, PendingHarvest> PENDING_HARVESTS = new HashMap<>();

    private MassBreakEvents() {
    }

    /**
     * Runs at LOWEST priority, after handlers of higher priority. A second break while a harvest
     * is pending removes only its own block.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Breaks caused by a running harvest must not start a new one.
        if (!(event.getPlayer() instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)
                || MassBreakGuard.isActive(player.m_20148_())
                || PENDING_HARVESTS.containsKey(player.m_20148_())) {
            return;
        }

        // Chain harvest enables both modes, while each legacy enchantment enables only its own
        // mode.
        ItemStack tool = player.m_21205_();
        Map<Enchantment, Integer> toolEnchantments = EnchantmentHelper.m_44831_(tool);
        boolean chainHarvest = toolEnchantments.getOrDefault(DorneVoMod.CHAIN_HARVEST.get(), 0) > 0;
        BlockState originState = event.getState();
        int limit;
        BiPredicate<BlockState, BlockState> matches;
        if (originState.m_204336_(Tags.Blocks.ORES)
                && (chainHarvest || toolEnchantments.getOrDefault(DorneVoMod.ORE_BURST_LEGACY.get(), 0) > 0)) {
            limit = ORE_LIMIT;
            // Ore candidates match when they share any forge ores/ tag with the origin, for
            // example two blocks both tagged forge:ores/iron. The search falls back to the exact
            // same block only when the origin has no such tag.
            Set<ResourceLocation> oreFamilies = oreFamilies(originState);
            matches = (origin, candidate) -> candidate.m_204336_(Tags.Blocks.ORES) && (sharesOreFamily(candidate, oreFamilies)
                    || oreFamilies.isEmpty() && candidate.m_60713_(origin.m_60734_()));
        } else if (originState.m_204336_(BlockTags.f_13106_)
                && (chainHarvest || toolEnchantments.getOrDefault(DorneVoMod.TIMBER_LEGACY.get(), 0) > 0)) {
            limit = TIMBER_LIMIT;
            // Tree mode follows only the exact block of the origin.
            matches = (origin, candidate) -> candidate.m_60713_(origin.m_60734_());
        } else {
            return;
        }

        // If the origin fails its own test, the search returns nothing and the plain break goes
        // ahead.
        List<BlockPos> connected = findConnected(level, event.getPos(), originState, matches, limit);
        // A size of one or zero means nothing beyond the origin joined, so there is nothing to
        // queue.
        if (connected.size() <= 1) {
            return;
        }

        // Leaves are queued before the extra logs, each in search order with nearest first. The
        // origin is left out because the current event already breaks it.
        List<BlockPos> leaves = originState.m_204336_(BlockTags.f_13106_) ? findTreeLeaves(level, connected) : List.of();
        ArrayDeque<BlockPos> pending = new ArrayDeque<>(connected.size() + leaves.size());
        pending.addAll(leaves);
        for (BlockPos pos : connected) {
            if (!pos.equals(event.getPos())) {
                pending.addLast(pos);
            }
        }
        if (!pending.isEmpty()) {
            // The dimension key is stored so that only the tick of that level works on this
            // harvest.
            PENDING_HARVESTS.put(player.m_20148_(), new PendingHarvest(level.m_46472_(), pending));
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Each level raises its own tick, so work happens only at END on server levels, and only
        // for harvests whose stored dimension matches this level.
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)
                || PENDING_HARVESTS.isEmpty()) {
            return;
        }

        // Each harvest breaks a limited number of blocks per tick until done or the tool is gone.
        Iterator<Map.Entry<UUID, PendingHarvest>> tasks = PENDING_HARVESTS.entrySet().iterator();
        while (tasks.hasNext()) {
            Map.Entry<UUID, PendingHarvest> entry = tasks.next();
            PendingHarvest harvest = entry.getValue();
            if (!harvest.dimension().equals(level.m_46472_())) {
                continue;
            }
            // The player is looked up by UUID every tick. The harvest is dropped if they are gone,
            // are in another level, or no longer hold a stack with any of the three enchantments.
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(entry.getKey());
            if (player == null || player.m_9236_() != level || !hasAnyChainHarvest(player.m_21205_())) {
                tasks.remove();
                continue;
            }

            // While the guard is set, any BreakEvent this player raises inside returns before
            // reaching PENDING_HARVESTS, so the map is not changed under the open iterator. The
            // finally block clears the guard even if a break throws.
            MassBreakGuard.enter(entry.getKey());
            try {
                // Positions are taken from the front, so leaves go first. For example, 100 queued
                // blocks take four ticks: 32, 32, 32 and 4.
                for (int broken = 0; broken < BLOCKS_PER_TICK && !harvest.blocks().isEmpty(); broken++) {
                    if (player.m_21205_().m_41619_()) {
                        break;
                    }
                    BlockPos pos = harvest.blocks().removeFirst();
                    player.f_8941_.m_9280_(pos);
                }
            } finally {
                MassBreakGuard.exit(entry.getKey());
            }
            // Removal goes through the iterator, which lets an entry be dropped mid-loop without a
            // ConcurrentModificationException.
            if (harvest.blocks().isEmpty() || player.m_21205_().m_41619_()) {
                tasks.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        PENDING_HARVESTS.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Both sets are static and outlive a server run, so they are emptied here to keep entries
        // from carrying into the next one.
        PENDING_HARVESTS.clear();
        MassBreakGuard.clear();
    }

    /**
     * True if the stack carries any of the three enchantments at level 1 or more. This is checked
     * every tick, so switching away from the enchanted stack ends the harvest.
     */
    private static boolean hasAnyChainHarvest(ItemStack stack) {
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
        return enchantments.getOrDefault(DorneVoMod.CHAIN_HARVEST.get(), 0) > 0
                || enchantments.getOrDefault(DorneVoMod.ORE_BURST_LEGACY.get(), 0) > 0
                || enchantments.getOrDefault(DorneVoMod.TIMBER_LEGACY.get(), 0) > 0;
    }

    /**
     * Breadth-first search over all 26 neighbours (faces, edges and corners) from origin,
     * returning matches nearest first. A position is marked visited when queued, so each is tested
     * once, and a non-matching one is skipped without expanding its neighbours. The search stops
     * at limit results.
     */
    private static List<BlockPos> findConnected(
            ServerLevel level, BlockPos origin, BlockState originState,
            BiPredicate<BlockState, BlockState> matches, int limit) {
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        List<BlockPos> found = new ArrayList<>();
        BlockPos immutableOrigin = origin.m_7949_();
        queue.add(immutableOrigin);
        visited.add(immutableOrigin);

        while (!queue.isEmpty() && found.size() < limit) {
            BlockPos current = queue.removeFirst();
            if (!level.m_46805_(current) || !matches.test(originState, level.m_8055_(current))) {
                continue;
            }

            found.add(current);
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        if (x == 0 && y == 0 && z == 0) {
                            continue;
                        }
                        BlockPos next = current.m_7918_(x, y, z).m_7949_();
                        if (visited.add(next)) {
                            queue.addLast(next);
                        }
                    }
                }
            }
        }
        return found;
    }

    /**
     * Collects BlockTags.f_13035_ blocks reachable from the logs through chains of such blocks, up
     * to LEAF_SEARCH_DEPTH steps and LEAF_LIMIT results. Seeding visited with the logs keeps any
     * log from being counted or searched through.
     */
    private static List<BlockPos> findTreeLeaves(ServerLevel level, List<BlockPos> logs) {
        ArrayDeque<LeafSearchNode> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>(logs);
        List<BlockPos> found = new ArrayList<>();

        for (BlockPos log : logs) {
            enqueueNeighbors(log, 1, visited, queue);
        }

        while (!queue.isEmpty() && found.size() < LEAF_LIMIT) {
            LeafSearchNode node = queue.removeFirst();
            if (!level.m_46805_(node.pos()) || !level.m_8055_(node.pos()).m_204336_(BlockTags.f_13035_)) {
                continue;
            }

            found.add(node.pos());
            // A leaf at the maximum depth is kept but not expanded, so the farthest leaf found is
            // seven steps from a log.
            if (node.depth() < LEAF_SEARCH_DEPTH) {
                enqueueNeighbors(node.pos(), node.depth() + 1, visited, queue);
            }
        }
        return found;
    }

    /**
     * Queues each unvisited one of the 26 neighbours at the given depth and marks it visited at
     * once. Since the queue is breadth-first, every position keeps the smallest depth it is
     * reached at.
     */
    private static void enqueueNeighbors(
            BlockPos center, int depth, Set<BlockPos> visited, ArrayDeque<LeafSearchNode> queue) {
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (x == 0 && y == 0 && z == 0) {
                        continue;
                    }
                    BlockPos next = center.m_7918_(x, y, z).m_7949_();
                    if (visited.add(next)) {
                        queue.addLast(new LeafSearchNode(next, depth));
                    }
                }
            }
        }
    }

    /**
     * Collects the state's tag ids whose m_135827_ is forge and whose m_135815_ starts with ores/.
     * An empty result switches the ore matcher to its same-block fallback.
     */
    private static Set<ResourceLocation> oreFamilies(BlockState state) {
        Set<ResourceLocation> families = new HashSet<>();
        state.m_204343_()
                .map(TagKey::f_203868_)
                .filter(id -> "forge".equals(id.m_135827_()) && id.m_135815_().startsWith("ores/"))
                .forEach(families::add);
        return families;
    }

    /**
     * True if any tag of the state is in families, so an empty set always gives false.
     */
    private static boolean sharesOreFamily(BlockState state, Set<ResourceLocation> families) {
        return state.m_204343_().map(TagKey::f_203868_).anyMatch(families::contains);
    }

    private record LeafSearchNode(BlockPos pos, int depth) {
    }

    private record PendingHarvest(ResourceKey<Level> dimension, ArrayDeque<BlockPos> blocks) {
    }
}
