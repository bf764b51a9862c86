/*
 * Boots the mod and checks how many entries under its mod id reach each registry and how its
 * creative tab splits between books and other items.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.StandInGame;

import org.junit.jupiter.api.Test;

class BootTest {
    @Test
    void bootingLeavesTheModsContentRegisteredAndListedInItsTab() {
        StandInGame.boot(Path.of("."));
        assertEquals(4, count(BuiltInRegistries.BLOCK));
        assertEquals(4, count(BuiltInRegistries.ITEM));
        assertEquals(2, count(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(2, count(BuiltInRegistries.MENU));
        // There are 46 enchantments registered and 44 books in the tab, alongside 4 entries that
        // are not books.
        assertEquals(46, count(BuiltInRegistries.f_256876_));

        List<ItemStack> entries = DorneVoMod.ENCHANTMENT_GADGETS_TAB.get().displayItems();
        assertEquals(4, entries.stream().filter(stack -> !stack.m_150930_(Items.f_42690_)).count());
        assertEquals(44, entries.stream().filter(stack -> stack.m_150930_(Items.f_42690_)).count());
    }

    /**
     * Only keys whose m_135827_ equals MOD_ID are counted, so entries under other ids never affect
     * the totals.
     */
    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> DorneVoMod.MOD_ID.equals(id.m_135827_())).count();
    }
}
