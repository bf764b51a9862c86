/*
 * Boots the mod and prints each block, item, block entity type and menu type registered under its
 * mod id. It then prints each of the mod's enchantments with its m_6586_ value labelled as max
 * level, followed by the creative tab's name and entries with their enchantments. When SCREENS_DIR
 * is set it also opens the smelter and the multiplier and writes their rendered screens there as
 * PNG files.
 */
package com.dornevo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.StandInGame;
import net.minecraftforge.registries.RegistryObject;

/** Start example: boots the mod through the stand-in's loader and prints what it registered. */
public final class Example {
    public static void main(String[] args) throws IOException {
        StandInGame game = StandInGame.boot(Path.of("."));
        print("block", BuiltInRegistries.BLOCK);
        print("item", BuiltInRegistries.ITEM);
        print("block entity type", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        print("menu type", BuiltInRegistries.MENU);
        // Enchantments are filtered by mod id the same way print does it, but each line also
        // carries the level value.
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
            // Each tab line lists id and level for each enchantment m_44831_ reads from the stack.
            // Items without enchantments print only their id.
            for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper.m_44831_(stack).entrySet()) {
                line.append(' ').append(BuiltInRegistries.f_256876_.m_7981_(entry.getKey())).append(' ').append(entry.getValue());
            }
            System.out.println(line);
        }
        // Without SCREENS_DIR nothing is rendered or written.
        String screens = System.getenv("SCREENS_DIR");
        if (screens != null) {
            saveScreens(game, Path.of(screens));
        }
    }

    /** Opens the smelter and the multiplier for a player and saves their screens as PNG files. */
    private static void saveScreens(StandInGame game, Path dir) throws IOException {
        Files.createDirectories(dir);
        ServerPlayer player = game.addPlayer("Example");
        List<RegistryObject<Block>> blocks = List.of(DorneVoMod.ENCHANTMENT_SMELTER, DorneVoMod.MULTIPLIER);
        for (int i = 0; i < blocks.size(); i++) {
            // Each block gets its own x, so the second does not replace the first.
            BlockPos pos = new BlockPos(i, 64, 0);
            BlockState state = blocks.get(i).get().m_49966_();
            game.level().m_7731_(pos, state, 3);
            // Using the block opens its screen on the client, and the renderScreen call below
            // captures it.
            state.m_60734_().m_6227_(state, game.level(), pos, player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
            // The file name is the registry object's id passed through m_135815_, plus .png.
            Path file = dir.resolve(blocks.get(i).getId().m_135815_() + ".png").toAbsolutePath();
            ImageIO.write(Minecraft.m_91087_().renderScreen(0, 0, 0).image(), "png", file.toFile());
            System.out.println("screen saved to " + file);
        }
    }

    /**
     * Prints one line per key whose m_135827_ equals the mod id, prefixed by kind.
     */
    private static void print(String kind, Registry<?> registry) {
        registry.keySet().stream()
                .filter(id -> DorneVoMod.MOD_ID.equals(id.m_135827_()))
                .forEach(id -> System.out.println(kind + " " + id));
    }
}
