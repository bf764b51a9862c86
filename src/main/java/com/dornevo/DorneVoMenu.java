/*
 * Builds the smelter's screen-side container: three block slots, then the 36 player inventory
 * slots, with the six-value data view synced through m_38884_. On the server it wraps the real
 * block entity and its data. On the client the buffer constructor looks up the entity at the sent
 * position, falling back to an empty three-slot container, and starts with blank data that sync
 * fills. Accessors turn synced values into display numbers, and the click and quick-move overrides
 * route bottles and priced items to their slots and let an empty bottle slot hand stored bottles
 * back.
 */
package com.dornevo;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class DorneVoMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerData data;

    /**
     * Client side: reads a BlockPos from the buffer and uses 6 data entries to match the entity's
     * count.
     */
    public DorneVoMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, getContainer(inventory, buffer), new SimpleContainerData(6));
    }

    private static Container getContainer(Inventory inventory, FriendlyByteBuf buffer) {
        if (inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_()) instanceof DorneVoBlockEntity smelter) {
            return smelter;
        }
        // The fallback keeps the slot layout valid when no smelter stands at that position.
        return new SimpleContainer(3);
    }

    public DorneVoMenu(int id, Inventory inventory, Container container, ContainerData data) {
        super(DorneVoMod.ENCHANTMENT_SMELTER_MENU.get(), id);
        this.container = container;
        this.data = data;
        m_38869_(container, 3);
        // Paired with m_5785_ in m_6877_ when the menu closes.
        container.m_5856_(inventory.f_35978_);

        m_38897_(new Slot(container, DorneVoBlockEntity.FUEL_SLOT, 56, 53) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return DorneVoBlockEntity.requiredBottles(stack) > 0L;
            }

            // Records this menu's player as learning candidate when a non-empty stack lands in the
            // fuel slot, only when the container is the real block entity.
            @Override
            public void m_5852_(ItemStack stack) {
                super.m_5852_(stack);
                if (!stack.m_41619_() && f_40218_ instanceof DorneVoBlockEntity smelter) {
                    smelter.setLearningCandidate(inventory.f_35978_.m_20148_());
                }
            }
        });
        m_38897_(new Slot(container, DorneVoBlockEntity.BOTTLE_SLOT, 56, 17) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42590_);
            }
        });
        m_38897_(new Slot(container, DorneVoBlockEntity.OUTPUT_SLOT, 116, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });

        // Player inventory indices 9 to 35 in three rows, then hotbar 0 to 8, giving menu slots 3
        // to 38.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }

        m_38884_(data);
    }

    public int storedBottles() {
        // Adds the active cost at index 5 so bottles held by a running cycle still show as stored;
        // summed as long and capped at Integer.MAX_VALUE.
        return (int) Math.min(Integer.MAX_VALUE, (long) data.m_6413_(0) + data.m_6413_(5));
    }

    public int requiredBottles() {
        return data.m_6413_(1);
    }

    public int pendingOutput() {
        return data.m_6413_(2);
    }

    public boolean isBurning() {
        return data.m_6413_(3) > 0;
    }

    public int flameHeight() {
        return isBurning() ? 13 : 0;
    }

    public int progressWidth() {
        int duration = data.m_6413_(4);
        // Scales progress to a 24-pixel bar: 50 of 100 gives 12; a zero duration, as before sync,
        // gives 0.
        return duration <= 0 ? 0 : Math.min(24, (data.m_6413_(3) * 24) / duration);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Also requires the config switch, so disabling the smelter makes open menus invalid.
        return GadgetServerConfig.ENABLE_SMELTER.get() && container.m_6542_(player);
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Clicking the empty bottle slot hands stored bottles back to the player
        if (slotId == DorneVoBlockEntity.BOTTLE_SLOT
                && container.m_8020_(DorneVoBlockEntity.BOTTLE_SLOT).m_41619_()
                && container instanceof DorneVoBlockEntity smelter
                && smelter.storedBottles() > 0L) {
            // Button 1 with PICKUP takes one bottle, any other click up to 64; they go into the
            // bottle slot so the normal click below picks them up, and any left there return to
            // storage on the next active run.
            int amount = button == 1 && clickType == ClickType.PICKUP ? 1 : 64;
            container.m_6836_(DorneVoBlockEntity.BOTTLE_SLOT, smelter.withdrawStoredBottles(amount));
        }
        super.m_150399_(slotId, button, clickType, player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack original = slot.m_7993_();
        ItemStack copy = original.m_41777_();
        // Smelter slots move into player slots 3 to 38 starting from the end; player items go to
        // the bottle slot if they are bottles, to fuel if they cost bottles, and otherwise nothing
        // moves.
        if (index < 3) {
            if (!m_38903_(original, 3, 39, true)) {
                return ItemStack.f_41583_;
            }
        } else if (original.m_150930_(Items.f_42590_)) {
            if (!m_38903_(original, DorneVoBlockEntity.BOTTLE_SLOT, DorneVoBlockEntity.OUTPUT_SLOT, false)) {
                return ItemStack.f_41583_;
            }
        } else if (DorneVoBlockEntity.requiredBottles(original) > 0L) {
            if (!m_38903_(original, DorneVoBlockEntity.FUEL_SLOT, DorneVoBlockEntity.BOTTLE_SLOT, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }

        if (original.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        container.m_5785_(player);
    }
}
