/*
 * Runs a block that turns items carrying enchantments into output items by spending banked
 * bottles. serverTick drives the work on a four-tick cadence. It pulls bottles from the bottle
 * slot into storedBottles and starts a cycle when the fuel cost in cachedRequiredBottles is
 * covered. It then advances processingTicks and, when the cycle completes, turns the paid cost
 * into pendingOutput, which drains into the output slot. Container methods that touch the fuel
 * slot cancel a running cycle, refund its bottles and reprice the fuel, so the tick reads the
 * cached cost rather than pricing the item each run. The ContainerData view hands clamped copies
 * of these counters to DorneVoMenu.
 */
package com.dornevo;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class DorneVoBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    /**
     * Length of one cycle in processingTicks; serverTick adds 4 per active run, so a cycle
     * starting at 1 reaches 100 after 25 runs, about 100 game ticks.
     */
    public static final int PROCESS_DURATION = 100;

    /**
     * Per-level bottle prices by rarity, flat bonuses and the separate curse scale used by
     * bottlesFor.
     */
    private static final long COMMON_VALUE = 5L;
    private static final long UNCOMMON_VALUE = 10L;
    private static final long RARE_VALUE = 15L;
    private static final long VERY_RARE_VALUE = 20L;
    private static final long SINGLE_LEVEL_BONUS = 5L;
    private static final long TREASURE_BONUS = 5L;
    private static final long CURSE_LEVEL_ONE_VALUE = 30L;
    private static final long CURSE_ADDITIONAL_LEVEL_VALUE = 15L;

    public static final int FUEL_SLOT = 0;
    public static final int BOTTLE_SLOT = 1;
    public static final int OUTPUT_SLOT = 2;

    /**
     * Slot access by face for m_7071_: top lists fuel first, sides list the bottle slot first,
     * bottom exposes only output.
     */
    private static final int[] TOP = new int[]{FUEL_SLOT, BOTTLE_SLOT};
    private static final int[] SIDE = new int[]{BOTTLE_SLOT, FUEL_SLOT};
    private static final int[] BOTTOM = new int[]{OUTPUT_SLOT};

    /**
     * Three slots indexed by FUEL_SLOT, BOTTLE_SLOT and OUTPUT_SLOT; bottles put here are absorbed
     * into storedBottles on the next active run.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(3, ItemStack.f_41583_);
    /**
     * Bottles banked from the bottle slot; a cycle deducts its whole cost from here up front.
     */
    private long storedBottles;
    /**
     * Output items earned but not yet moved into the output slot, drained as room allows.
     */
    private long pendingOutput;
    /**
     * Cost of one cycle for the current fuel stack; not saved, recomputed when the fuel slot
     * changes, on load and after each finished cycle.
     */
    private long cachedRequiredBottles;
    /**
     * Bottles held by the running cycle: paid out as pendingOutput on completion, or refunded to
     * storedBottles on cancel, drop or an emptied fuel slot.
     */
    private long activeBottleCost;
    /**
     * 0 means idle; 1 to PROCESS_DURATION is progress of the running cycle.
     */
    private int processingTicks;
    @Nullable
    private UUID learningCandidate;
    @Nullable
    private UUID activeLearner;

    /**
     * Read-only view synced to the menu: index 0 stored, 1 required, 2 pending, 3 ticks, 4
     * duration, 5 active cost; longs are clamped because the data carries ints.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> clamp(storedBottles);
                case 1 -> clamp(cachedRequiredBottles);
                case 2 -> clamp(pendingOutput);
                case 3 -> processingTicks;
                case 4 -> PROCESS_DURATION;
                case 5 -> clamp(activeBottleCost);
                default -> 0;
            };
        }

        // Writes are ignored; every value is derived from this entity's fields.
        @Override
        public void m_8050_(int index, int value) {
        }

        @Override
        public int m_6499_() {
            // Must match the SimpleContainerData(6) built by DorneVoMenu's buffer constructor.
            return 6;
        }
    };

    public DorneVoBlockEntity(BlockPos pos, BlockState state) {
        super(DorneVoMod.ENCHANTMENT_SMELTER_BE.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DorneVoBlockEntity smelter) {
        // With the smelter disabled by config the block is only unlit; counters and a running
        // cycle stay as they are until it is enabled again.
        if (!GadgetServerConfig.ENABLE_SMELTER.get()) {
            if (state.m_61143_(DorneVoBlock.LIT)) {
                setLit(level, pos, state, false);
            }
            return;
        }
        // Only work every fourth tick, staggered by position
        if (((level.m_46467_() + pos.m_121878_()) & 3L) != 0L) {
            return;
        }

        boolean changed = false;
        ItemStack bottles = smelter.items.get(BOTTLE_SLOT);
        // Moves the whole bottle slot into storedBottles and zeroes that stack, so the slot only
        // buffers bottles until the next active run.
        if (bottles.m_150930_(Items.f_42590_)) {
            smelter.storedBottles = safeAdd(smelter.storedBottles, bottles.m_41613_());
            bottles.m_41764_(0);
            changed = true;
        }

        ItemStack enchanted = smelter.items.get(FUEL_SLOT);
        if (smelter.processingTicks > 0) {
            // Adds 4 to match the four-tick cadence, capped at PROCESS_DURATION; from 1 the values
            // run 5, 9, …, 97, then 100.
            smelter.processingTicks = Math.min(PROCESS_DURATION, smelter.processingTicks + 4);
            // On that sequence progress hits 21, 41, 61 and 81, so the entity is flagged changed
            // about every 20 progress points instead of every run.
            if (smelter.processingTicks % 20 == 1) {
                changed = true;
            }
            if (smelter.processingTicks >= PROCESS_DURATION) {
                // With an item still in the fuel slot, one is consumed, knowledge is awarded and
                // the paid cost becomes pendingOutput; otherwise the cost goes back to
                // storedBottles.
                if (!enchanted.m_41619_()) {
                    smelter.awardEnchantmentKnowledge(level, enchanted);
                    enchanted.m_41774_(1);
                    if (enchanted.m_41619_()) {
                        smelter.learningCandidate = null;
                    }
                    smelter.pendingOutput = safeAdd(smelter.pendingOutput, smelter.activeBottleCost);
                } else {
                    smelter.storedBottles = safeAdd(smelter.storedBottles, smelter.activeBottleCost);
                }
                // Reprices from what is left in the fuel slot, 0 once it is empty, so the next
                // cycle's cost matches the remaining fuel.
                smelter.cachedRequiredBottles = requiredBottles(enchanted);
                smelter.activeBottleCost = 0L;
                smelter.processingTicks = 0;
                smelter.activeLearner = null;
                setLit(level, pos, state, false);
                changed = true;
            }
        } else {
            long required = smelter.cachedRequiredBottles;
            // Starts only when the cached cost is positive and fully covered; e.g. cost 45 with 50
            // stored leaves 5 stored and activeBottleCost 45.
            if (required > 0L && smelter.storedBottles >= required) {
                smelter.storedBottles -= required;
                smelter.activeBottleCost = required;
                // Starting at 1 rather than 0 is what marks the cycle as running for isProcessing
                // and the data view.
                smelter.processingTicks = 1;
                smelter.activeLearner = smelter.learningCandidate;
                setLit(level, pos, state, true);
                changed = true;
            } else if (state.m_61143_(DorneVoBlock.LIT)) {
                setLit(level, pos, state, false);
            }
        }

        if (smelter.pendingOutput > 0L) {
            ItemStack output = smelter.items.get(OUTPUT_SLOT);
            // Drains only into an empty slot or one already holding the output item; room is 64
            // when empty, else m_41741_() minus m_41613_(), so with 150 pending and an empty slot
            // 64 move now and 86 wait.
            if (output.m_41619_() || output.m_150930_(Items.f_42612_)) {
                int room = output.m_41619_() ? 64 : output.m_41741_() - output.m_41613_();
                // The cast stays within int because the minimum cannot exceed room.
                int moved = (int) Math.min(room, smelter.pendingOutput);
                if (moved > 0) {
                    if (output.m_41619_()) {
                        smelter.items.set(OUTPUT_SLOT, new ItemStack(Items.f_42612_, moved));
                    } else {
                        output.m_41769_(moved);
                    }
                    smelter.pendingOutput -= moved;
                    changed = true;
                }
            }
        }

        // Flags the entity only when a step above changed something, so idle runs cost nothing
        // extra.
        if (changed) {
            m_155232_(level, pos, state);
        }
    }

    /**
     * Writes LIT with flag 3 only when it differs from the current state, skipping redundant block
     * updates.
     */
    private static void setLit(Level level, BlockPos pos, BlockState state, boolean lit) {
        if (state.m_61143_(DorneVoBlock.LIT) != lit) {
            level.m_7731_(pos, state.m_61124_(DorneVoBlock.LIT, lit), 3);
        }
    }

    private void awardEnchantmentKnowledge(Level level, ItemStack consumedItem) {
        // Needs a learner and a server from m_7654_; knowledge is recorded before the player
        // lookup, so an absent learner still gains it and only misses the chat message.
        if (activeLearner == null || level.m_7654_() == null) {
            return;
        }
        List<Enchantment> learned = EnchantmentKnowledge.get(level.m_7654_()).learnFromItem(activeLearner, consumedItem);
        ServerPlayer player = level.m_7654_().m_6846_().m_11259_(activeLearner);
        if (player == null) {
            return;
        }
        // One message per enchantment returned by learnFromItem.
        for (Enchantment enchantment : learned) {
            player.m_213846_(
                    Component.m_237110_("message.enchantment_smelter.enchantment_learned", enchantment.m_44700_(1))
            );
        }
    }

    /**
     * Refunds the held cost to storedBottles and resets the cycle, so changing fuel mid-cycle
     * loses no bottles; does nothing while idle.
     */
    private void cancelProcessing() {
        if (!isProcessing()) {
            return;
        }
        storedBottles = safeAdd(storedBottles, activeBottleCost);
        activeBottleCost = 0L;
        processingTicks = 0;
        activeLearner = null;
        if (f_58857_ != null) {
            BlockState state = f_58857_.m_8055_(f_58858_);
            // Checks the state carries LIT before reading it, then unlights in place.
            if (state.m_61138_(DorneVoBlock.LIT) && state.m_61143_(DorneVoBlock.LIT)) {
                f_58857_.m_7731_(f_58858_, state.m_61124_(DorneVoBlock.LIT, false), 3);
            }
        }
        m_6596_();
    }

    /**
     * Sums bottlesFor over the enchantments from EnchantmentHelper.m_44831_; the stack count is
     * not used, so this is the price of one consumed item, and 0 also makes the fuel slot reject
     * the item.
     */
    public static long requiredBottles(ItemStack stack) {
        if (stack.m_41619_()) {
            return 0L;
        }
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
        if (enchantments.isEmpty()) {
            return 0L;
        }

        long totalBottles = 0L;
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            totalBottles = safeAdd(totalBottles, bottlesFor(entry.getKey(), entry.getValue()));
        }
        return totalBottles;
    }

    private static long bottlesFor(Enchantment enchantment, int rawLevel) {
        // Levels below 1 are priced as level 1.
        long level = Math.max(1, rawLevel);
        // Curses use their own scale with no rarity or bonus terms: level 1 costs 30, level 3
        // costs 30 + 2 × 15 = 60.
        if (enchantment.m_6589_()) {
            return CURSE_LEVEL_ONE_VALUE + (level - 1L) * CURSE_ADDITIONAL_LEVEL_VALUE;
        }

        long valuePerLevel = switch (enchantment.m_44699_()) {
            case COMMON -> COMMON_VALUE;
            case UNCOMMON -> UNCOMMON_VALUE;
            case RARE -> RARE_VALUE;
            case VERY_RARE -> VERY_RARE_VALUE;
        };

        // E.g. a RARE enchantment at level 3 costs 3 × 15 = 45, plus 5 if m_6586_() is 1 and 5
        // more if m_6591_() holds.
        long value = level * valuePerLevel;
        if (enchantment.m_6586_() == 1) {
            value = safeAdd(value, SINGLE_LEVEL_BONUS);
        }
        if (enchantment.m_6591_()) {
            value = safeAdd(value, TREASURE_BONUS);
        }
        return value;
    }

    /**
     * Saturates at Long.MAX_VALUE instead of wrapping: a = MAX − 2 and b = 5 gives MAX.
     */
    private static long safeAdd(long a, long b) {
        return a > Long.MAX_VALUE - b ? Long.MAX_VALUE : a + b;
    }

    /**
     * Fits a long into [0, Integer.MAX_VALUE] for the int-only data view.
     */
    private static int clamp(long value) {
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0L, value));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // cachedRequiredBottles is not written because m_142466_ recomputes it; the two UUIDs are
        // written only when present.
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128356_("StoredBottles", storedBottles);
        tag.m_128356_("PendingOutput", pendingOutput);
        tag.m_128356_("ActiveBottleCost", activeBottleCost);
        tag.m_128405_("ProcessingTicks", processingTicks);
        if (learningCandidate != null) {
            tag.m_128362_("LearningCandidate", learningCandidate);
        }
        if (activeLearner != null) {
            tag.m_128362_("ActiveLearner", activeLearner);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        // Negative counts are floored at 0 and processingTicks is held in [0, PROCESS_DURATION],
        // so a loaded cycle resumes from a valid point.
        storedBottles = Math.max(0L, tag.m_128454_("StoredBottles"));
        pendingOutput = Math.max(0L, tag.m_128454_("PendingOutput"));
        activeBottleCost = Math.max(0L, tag.m_128454_("ActiveBottleCost"));
        processingTicks = Math.max(0, Math.min(PROCESS_DURATION, tag.m_128451_("ProcessingTicks")));
        learningCandidate = tag.m_128403_("LearningCandidate") ? tag.m_128342_("LearningCandidate") : null;
        activeLearner = tag.m_128403_("ActiveLearner") ? tag.m_128342_("ActiveLearner") : null;
        // Runs after the items are read so the cost matches the loaded fuel stack.
        cachedRequiredBottles = requiredBottles(items.get(FUEL_SLOT));
    }

    public void dropContents(Level level, BlockPos pos) {
        // Folds a running cycle's cost back into storedBottles first so those bottles are dropped
        // too.
        storedBottles = safeAdd(storedBottles, activeBottleCost);
        activeBottleCost = 0L;
        processingTicks = 0;
        learningCandidate = null;
        activeLearner = null;
        for (ItemStack stack : items) {
            Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
        }
        // Banked counts are dropped as items, then zeroed afterwards.
        dropMany(level, pos, Items.f_42590_, storedBottles);
        dropMany(level, pos, Items.f_42612_, pendingOutput);
        pendingOutput = 0L;
        storedBottles = 0L;
    }

    /**
     * Splits a long count into stacks of at most 64; 130 drops as 64, 64 and 2.
     */
    private static void dropMany(Level level, BlockPos pos, Item item, long amount) {
        while (amount > 0L) {
            int count = (int) Math.min(64L, amount);
            Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), new ItemStack(item, count));
            amount -= count;
        }
    }

    public ContainerData data() {
        return data;
    }

    public long storedBottles() {
        return storedBottles;
    }

    public long pendingOutput() {
        return pendingOutput;
    }

    public long currentRequiredBottles() {
        return cachedRequiredBottles;
    }

    public boolean isProcessing() {
        return processingTicks > 0;
    }

    /**
     * Flags the entity changed so the new candidate is saved.
     */
    public void setLearningCandidate(UUID playerId) {
        this.learningCandidate = playerId;
        m_6596_();
    }

    public ItemStack withdrawStoredBottles(int requested) {
        // Gives at most 64 and at most what is stored; asking 100 with 30 stored gives 30, and a
        // zero or negative request returns ItemStack.f_41583_ with no change.
        int removed = (int) Math.min(Math.max(0, requested), Math.min(64L, storedBottles));
        if (removed <= 0) {
            return ItemStack.f_41583_;
        }
        storedBottles -= removed;
        m_6596_();
        return new ItemStack(Items.f_42590_, removed);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.enchantment_smelter");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new DorneVoMenu(id, inventory, this, data);
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Touching fuel cancels the cycle before removal, refunding its cost, and forgets the
        // candidate.
        if (slot == FUEL_SLOT) {
            cancelProcessing();
            learningCandidate = null;
        }
        ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
        // Reprices and flags the entity only when something was actually taken.
        if (!result.m_41619_()) {
            if (slot == FUEL_SLOT) {
                cachedRequiredBottles = requiredBottles(items.get(FUEL_SLOT));
            }
            m_6596_();
        }
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        if (slot == FUEL_SLOT) {
            cancelProcessing();
            learningCandidate = null;
        }
        ItemStack result = ContainerHelper.m_18966_(items, slot);
        if (slot == FUEL_SLOT) {
            // The whole fuel slot is taken, so the cost drops to 0 without repricing.
            cachedRequiredBottles = 0L;
        }
        return result;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot == FUEL_SLOT) {
            cancelProcessing();
            learningCandidate = null;
        }
        items.set(slot, stack);
        // Trims an oversized stack to the m_6893_() limit after storing it.
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        if (slot == FUEL_SLOT) {
            // Prices the new fuel so the next active run can start on it.
            cachedRequiredBottles = requiredBottles(stack);
        }
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        // Usable only while this entity is still the one at its position and m_20275_ to the block
        // centre is at most 64.
        return f_58857_ != null
                && f_58857_.m_7702_(f_58858_) == this
                && player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Fuel accepts only items that would cost bottles, the bottle slot only f_42590_, and
        // nothing may be inserted into output.
        return switch (slot) {
            case FUEL_SLOT -> requiredBottles(stack) > 0L;
            case BOTTLE_SLOT -> stack.m_150930_(Items.f_42590_);
            default -> false;
        };
    }

    @Override
    public void m_6211_() {
        // Cancels first so a running cycle's bottles are refunded before the slots empty;
        // storedBottles and pendingOutput are kept.
        cancelProcessing();
        items.clear();
        cachedRequiredBottles = 0L;
        learningCandidate = null;
        activeLearner = null;
        m_6596_();
    }

    @Override
    public int[] m_7071_(Direction side) {
        // Down reaches only output, up lists fuel then bottles, each horizontal face lists bottles
        // then fuel.
        return side == Direction.DOWN ? BOTTOM : side == Direction.UP ? TOP : SIDE;
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction side) {
        // Automated insertion follows the same rules as m_7013_.
        return m_7013_(slot, stack);
    }

    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction side) {
        // Extraction is allowed from each of the three slots on any face that exposes them.
        return slot == OUTPUT_SLOT || slot == FUEL_SLOT || slot == BOTTLE_SLOT;
    }
}
