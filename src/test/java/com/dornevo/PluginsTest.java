/*
 * Checks the JEI and Jade integrations and the language file against the booted game. JEI must
 * list one distilling recipe for each enchantment level in a computed range, with bottle counts
 * from DorneVoBlockEntity.requiredBottles. The Jade tooltip lines follow the smelter's saved
 * state, which the test loads directly. The lang check scans the main Java sources for translation
 * keys and requires each mod key to resolve.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import com.dornevo.compat.jei.DorneVoJeiPlugin;
import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import mezz.jei.library.StandInJeiRuntime;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.*;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;
import snownee.jade.StandInJadeRuntime;

class PluginsTest {
	static final StandInGame GAME = StandInGame.boot(Path.of("."));
	static final ServerLevel LEVEL = GAME.level();

	@Test
	void jeiListsOneDistillingRecipePerCostlyEnchantmentLevel() {
		StandInJeiRuntime jei = GAME.jei();
		List<DorneVoJeiPlugin.DistillingRecipe> recipes = jei.recipes(DorneVoJeiPlugin.TYPE);
		// For each entry, the levels run from max(1, m_44702_()) up to m_6586_() inclusive; for
		// example, bounds 1 and 5 count 5 recipes.
		long levels = BuiltInRegistries.f_256876_.m_123024_().mapToLong(e -> e.m_6586_() - Math.max(1, e.m_44702_()) + 1).sum();
		assertEquals(levels, recipes.size());
		recipes.forEach(r -> assertEquals(DorneVoBlockEntity.requiredBottles(r.enchantedItem()), r.bottles()));
		assertTrue(recipes.stream().allMatch(r -> r.bottles() > 0));
		assertEquals(List.of(DorneVoMod.ENCHANTMENT_SMELTER_ITEM.get()), jei.catalysts(DorneVoJeiPlugin.TYPE));
		// A 150 by 58 image is the drawing target; drawing the first recipe must write its bottle
		// count followed by " glass bottles".
		GuiGraphics graphics = new GuiGraphics(new BufferedImage(150, 58, BufferedImage.TYPE_INT_ARGB));
		jei.draw(DorneVoJeiPlugin.TYPE, recipes.get(0), graphics);
		assertTrue(graphics.texts().contains(recipes.get(0).bottles() + " glass bottles"));
	}

	@Test
	void jadeShowsTheSmeltersServerData() {
		BlockPos pos = new BlockPos(120, 64, 0);
		LEVEL.m_7731_(pos, DorneVoMod.ENCHANTMENT_SMELTER.get().m_49966_(), 3);
		DorneVoBlockEntity smelter = (DorneVoBlockEntity) LEVEL.m_7702_(pos);
		StandInJadeRuntime jade = GAME.jade();
		ItemStack book = ClientSideTest.book(DorneVoMod.FIRE_AURA.get());
		long need = DorneVoBlockEntity.requiredBottles(book);
		CompoundTag saved = new CompoundTag();
		// State is loaded one bottle short of the fuel book's need, with 7 items queued, before
		// the book goes into FUEL_SLOT.
		saved.m_128356_("StoredBottles", need - 1);
		saved.m_128356_("PendingOutput", 7);
		smelter.m_142466_(saved);
		smelter.m_6836_(DorneVoBlockEntity.FUEL_SLOT, book);
		StandInJadeRuntime.Tooltip tip = jade.inspect(LEVEL, pos, null);
		assertEquals(need, tip.accessor().getServerData().m_128454_("Required"));
		// The "1 more" is need minus the stored need - 1.
		assertEquals(List.of("Stored bottles: " + (need - 1), "Required bottles: " + need, "Waiting for 1 more bottles",
				"Queued output: 7"), lines(tip));
		saved.m_128356_("StoredBottles", need);
		smelter.m_142466_(saved);
		// Once stored equals need, the third line reads "Ready".
		assertEquals("Ready", lines(jade.inspect(LEVEL, pos, null)).get(2));
		saved.m_128405_("ProcessingTicks", 20);
		smelter.m_142466_(saved);
		// A nonzero ProcessingTicks swaps the required and waiting lines for a single "Processing"
		// line.
		assertEquals(List.of("Stored bottles: " + need, "Processing", "Queued output: 7"), lines(jade.inspect(LEVEL, pos, null)));
	}

	static List<String> lines(StandInJadeRuntime.Tooltip tip) {
		return tip.lines().stream().map(Component::getString).toList();
	}

	@Test
	void langFileNamesEveryKeyTheCodeUses() throws Exception {
		Set<String> keys = new TreeSet<>();
		// Captures quoted literals with one of these prefixes, then .enchantment_smelter, then
		// lowercase letters, underscores or dots, from all files under ../../src/main/java joined
		// together; the TreeSet counts each key once.
		Matcher m = Pattern.compile("\"((message|gui|container|jade|jei|tooltip|itemGroup)\\.enchantment_smelter[a-z_.]*)\"")
				.matcher(Files.walk(Path.of("../../src/main/java")).filter(Files::isRegularFile).map(PluginsTest::read).collect(Collectors.joining()));
		while (m.find()) keys.add(m.group(1));
		assertEquals(26, keys.size());
		BuiltInRegistries.BLOCK.keySet().forEach(id -> keys.add("block." + id.m_135827_() + "." + id.m_135815_()));
		BuiltInRegistries.ITEM.m_123024_().map(Item::getDescriptionId).forEach(keys::add);
		BuiltInRegistries.f_256876_.m_123024_().map(e -> e.m_44704_()).forEach(keys::add);
		// Block, item and registry description keys are added as well, and then anything outside
		// the mod's enchantment_smelter namespace is dropped.
		keys.removeIf(key -> !key.contains("enchantment_smelter"));
		// A key whose translation comes back as the key itself counts as missing.
		keys.forEach(key -> assertNotEquals(key, Component.m_237115_(key).getString()));
		assertEquals("Stored: 5", Component.m_237110_("gui.enchantment_smelter.stored", 5).getString());
	}

	/**
	 * Wraps IOException in UncheckedIOException so the method can be used inside the stream map
	 * above.
	 */
	static String read(Path file) {
		try {
			return Files.readString(file);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}
}
