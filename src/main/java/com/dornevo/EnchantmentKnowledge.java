/*
 * Stores, per player UUID, which enchantments from the enchantment_smelter namespace that player
 * has learned, as saved data held in the overworld, so every dimension shares one instance.
 * learnFromItem adds the learnable enchantments found on an item and marks the data dirty, so the
 * next save writes each player's sorted id list. When a save is read back, the same learnability
 * rule filters the ids again.
 */
package com.dornevo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.saveddata.SavedData;

public final class EnchantmentKnowledge extends SavedData {
    private static final String DATA_NAME = "enchantment_gadgets_knowledge";
    private static final String PLAYERS = "Players";
    private static final String PLAYER = "Player";
    private static final String ENCHANTMENTS = "Enchantments";
    /**
     * These paths are refused both when learning and when loading, so any saved entries for them
     * are dropped on the next load.
     */
    private static final Set<String> LEGACY_IDS = Set.of("ore_burst", "timber");

    private final Map<UUID, Set<ResourceLocation>> learnedByPlayer = new HashMap<>();

    public static EnchantmentKnowledge get(MinecraftServer server) {
        // The existing saved file is loaded if there is one; otherwise an empty instance is made
        // under the same name.
        return server.m_129783_().m_8895_().m_164861_(
                EnchantmentKnowledge::load,
                EnchantmentKnowledge::new,
                DATA_NAME
        );
    }

    public boolean knows(UUID playerId, Enchantment enchantment) {
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchantment);
        // An unregistered enchantment or a player with no entry gives false without adding a map
        // entry.
        return id != null && learnedByPlayer.getOrDefault(playerId, Set.of()).contains(id);
    }

    public List<Enchantment> learnFromItem(UUID playerId, ItemStack stack) {
        // This creates an empty set even when nothing is learned; load later discards such
        // players.
        Set<ResourceLocation> knowledge = learnedByPlayer.computeIfAbsent(playerId, ignored -> new HashSet<>());
        List<Enchantment> newlyLearned = new ArrayList<>();

        for (Enchantment enchantment : EnchantmentHelper.m_44831_(stack).keySet()) {
            ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchantment);
            // The set's add returns false for ids already known, so each enchantment is reported
            // at most once per player, whatever its level.
            if (isLearnableGadgetEnchantment(id) && knowledge.add(id)) {
                newlyLearned.add(enchantment);
            }
        }

        // Marking dirty only on real change avoids rewriting unchanged data.
        if (!newlyLearned.isEmpty()) {
            m_77762_();
        }
        return newlyLearned;
    }

    public static boolean isLearnableGadgetEnchantment(Enchantment enchantment) {
        return isLearnableGadgetEnchantment(BuiltInRegistries.f_256876_.m_7981_(enchantment));
    }

    private static boolean isLearnableGadgetEnchantment(ResourceLocation id) {
        // For example, enchantment_smelter:timber fails because of the legacy path, and any id
        // from another namespace fails as well.
        return id != null
                && "enchantment_smelter".equals(id.m_135827_())
                && !LEGACY_IDS.contains(id.m_135815_());
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag players = new ListTag();
        learnedByPlayer.forEach((playerId, enchantments) -> {
            CompoundTag player = new CompoundTag();
            player.m_128362_(PLAYER, playerId);
            ListTag ids = new ListTag();
            // Sorting the ids keeps the saved list in a stable order, independent of hash set
            // iteration.
            enchantments.stream()
                    .map(ResourceLocation::toString)
                    .sorted()
                    .map(StringTag::m_129297_)
                    .forEach(ids::add);
            player.m_128365_(ENCHANTMENTS, ids);
            players.add(player);
        });
        tag.m_128365_(PLAYERS, players);
        return tag;
    }

    private static EnchantmentKnowledge load(CompoundTag tag) {
        EnchantmentKnowledge data = new EnchantmentKnowledge();
        // 10 = compound tag type
        ListTag players = tag.m_128437_(PLAYERS, 10);

        for (int playerIndex = 0; playerIndex < players.size(); playerIndex++) {
            CompoundTag player = players.m_128728_(playerIndex);
            // Entries without a player UUID cannot be keyed, so they are skipped.
            if (!player.m_128403_(PLAYER)) {
                continue;
            }

            Set<ResourceLocation> learned = new HashSet<>();
            // 8 = string tag type
            ListTag enchantments = player.m_128437_(ENCHANTMENTS, 8);
            for (int enchantmentIndex = 0; enchantmentIndex < enchantments.size(); enchantmentIndex++) {
                // A malformed string gives a null id, which the learnability check rejects.
                ResourceLocation id = ResourceLocation.m_135820_(enchantments.m_128778_(enchantmentIndex));
                if (isLearnableGadgetEnchantment(id)) {
                    learned.add(id);
                }
            }

            // Players left with no learnable ids are not restored at all.
            if (!learned.isEmpty()) {
                data.learnedByPlayer.put(player.m_128342_(PLAYER), learned);
            }
        }

        return data;
    }
}
