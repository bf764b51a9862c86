package com.dornevo;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.fml.loading.StandInGame;

/** Start example: boots the mod through the stand-in's loader and prints what it registered. */
public final class Example {
    public static void main(String[] args) {
        StandInGame.boot(Path.of("."));
        print("block", BuiltInRegistries.BLOCK);
        print("item", BuiltInRegistries.ITEM);
        print("block entity type", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        print("menu type", BuiltInRegistries.MENU);
        for (ResourceLocation id : BuiltInRegistries.f_256876_.keySet()) {
            if (DorneVoMod.MOD_ID.equals(id.m_135827_())) {
                System.out.println("enchantment " + id + " (max level "
                        + BuiltInRegistries.f_256876_.get(id).m_6586_() + ")");
            }
        }
        CreativeModeTab tab = DorneVoMod.ENCHANTMENT_GADGETS_TAB.get();
        System.out.println("creative tab " + tab.getDisplayName().getString());
        for (ItemStack stack : tab.displayItems()) {
            StringBuilder line = new StringBuilder("  " + BuiltInRegistries.ITEM.m_7981_(stack.m_41720_()));
            for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper.m_44831_(stack).entrySet()) {
                line.append(' ').append(BuiltInRegistries.f_256876_.m_7981_(entry.getKey())).append(' ').append(entry.getValue());
            }
            System.out.println(line);
        }
    }

    private static void print(String kind, Registry<?> registry) {
        registry.keySet().stream()
                .filter(id -> DorneVoMod.MOD_ID.equals(id.m_135827_()))
                .forEach(id -> System.out.println(kind + " " + id));
    }
}
