/*
 * Checks what the client shows against a booted server: text and menu sync for the smelter and
 * multiplier screens, the geometry of the multiplier's block renderer, the drawing and clearing of
 * treasure highlights, and an old enchantment id resolving on load. The helpers build books with
 * level-1 enchantments, render the current screen as its texts joined by "|", and use a block with
 * a main-hand click on the centre of its top face.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import com.dornevo.client.*;
import com.mojang.blaze3d.vertex.*;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.*;
import net.minecraftforge.fml.loading.StandInGame;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ClientSideTest {
	static final StandInGame GAME = StandInGame.boot(Path.of("."));
	static final ServerLevel LEVEL = GAME.level();
	static final Minecraft MC = Minecraft.m_91087_();

	static ItemStack book(Enchantment... enchantments) {
		ItemStack book = new ItemStack(Items.f_42690_);
		for (Enchantment e : enchantments) EnchantedBookItem.m_41153_(book, new EnchantmentInstance(e, 1));
		return book;
	}

	static String render() {
		return String.join("|", MC.renderScreen(0, 0, 0).texts());
	}

	static void use(ServerPlayer player, BlockPos pos) {
		LEVEL.m_8055_(pos).m_60734_().m_6227_(LEVEL.m_8055_(pos), LEVEL, pos, player, InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
	}

	@Test
	void savedLightningAuraLoadsAsElectricAura() {
		ResourceLocation old = new ResourceLocation(DorneVoMod.MOD_ID, "lightning_aura");
		// The saved id lightning_aura resolves to ELECTRIC_AURA.
		assertEquals(Map.of(old, DorneVoMod.ELECTRIC_AURA.get()), GAME.loadSavedIds(ForgeRegistries.Keys.ENCHANTMENTS, List.of(old)));
	}

	@Test
	void smelterScreenShowsWhatTheServerMenuSynced() {
		ServerPlayer player = GAME.addPlayer("smelter");
		BlockPos pos = new BlockPos(100, 64, 0);
		player.m_6034_(100.5, 64, 2.5);
		LEVEL.m_7731_(pos, DorneVoMod.ENCHANTMENT_SMELTER.get().m_49966_(), 3);
		DorneVoBlockEntity smelter = (DorneVoBlockEntity) LEVEL.m_7702_(pos);
		ItemStack book = book(DorneVoMod.FIRE_AURA.get());
		// requiredBottles is cast to int here, and the bottle slot is then filled one short of it
		// so the smelter waits.
		int need = (int) DorneVoBlockEntity.requiredBottles(book);
		smelter.m_6836_(DorneVoBlockEntity.FUEL_SLOT, book);
		smelter.m_6836_(DorneVoBlockEntity.OUTPUT_SLOT, new ItemStack(Items.f_42612_, 64));
		smelter.m_6836_(DorneVoBlockEntity.BOTTLE_SLOT, new ItemStack(Items.f_42590_, need - 1));
		use(player, pos);
		DorneVoMenu client = assertInstanceOf(DorneVoScreen.class, MC.screen).getMenu();
		// The screen's menu is a separate object from the server's, so the texts below can only
		// match through sync.
		assertNotSame(player.f_36096_, client);
		for (int i = 0; i < 4; i++) LEVEL.tick();
		// After four ticks the screen shows need - 1 stored and asks for need bottles.
		assertTrue(render().endsWith("|Enchantment Smelter|Stored: " + (need - 1) + "|Needs " + need + " bottles"));
		smelter.m_6836_(DorneVoBlockEntity.BOTTLE_SLOT, new ItemStack(Items.f_42590_));
		// The last bottle starts processing, and a progressWidth above zero shows that progress
		// reached the client.
		for (int i = 0; i < 8; i++) LEVEL.tick();
		assertTrue(client.progressWidth() > 0);
		assertTrue(render().endsWith("|Stored: " + need + "|Processing..."));
		for (int i = 0; i < 100; i++) LEVEL.tick();
		// After 100 more ticks processing is done, and the screen shows need queued while asking
		// for an item.
		assertTrue(render().endsWith("|Insert an enchanted item|Queued: " + need));
	}

	@Test
	void multiplierScreenShowsCostAndSendsArrowClicks() {
		ServerPlayer player = GAME.addPlayer("multiplier");
		BlockPos pos = new BlockPos(104, 64, 0);
		player.m_6034_(104.5, 64, 2.5);
		LEVEL.m_7731_(pos, DorneVoMod.MULTIPLIER.get().m_49966_(), 3);
		use(player, pos);
		MultiplierScreen screen = assertInstanceOf(MultiplierScreen.class, MC.screen);
		MultiplierMenu server = (MultiplierMenu) player.f_36096_;
		server.f_38839_.get(0).m_5852_(book(DorneVoMod.FIRE_AURA.get(), DorneVoMod.ELECTRIC_AURA.get()));
		server.f_38839_.get(1).m_5852_(new ItemStack(Items.f_151049_, 2));
		// With two enchantments on the book, ELECTRIC_AURA is shown first and level II costs 2 of
		// the item in slot 1.
		assertTrue(render().contains("|Electric Aura II|Cost: 2 Amethyst Shard|"));
		// The click lands at offset (160, 20) inside the centred 176 × 166 panel. It moves the
		// server menu's selection to FIRE_AURA, and the screen follows.
		screen.m_6375_((screen.width - 176) / 2 + 160, (screen.height - 166) / 2 + 20, 0);
		assertEquals(DorneVoMod.FIRE_AURA.get(), server.selectedEnchantment());
		assertTrue(render().contains("|Fire Aura II|"));
	}

	@Test
	void multiplierRendererKeepsCrystalsInsideTheBlockAndDrawsTheBook() {
		BlockPos pos = new BlockPos(108, 64, 0);
		LEVEL.m_7731_(pos, DorneVoMod.MULTIPLIER.get().m_49966_(), 3);
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		BlockEntityRenderers.get(DorneVoMod.MULTIPLIER_BE.get()).create(new BlockEntityRendererProvider.Context())
				.m_6922_((MultiplierBlockEntity) LEVEL.m_7702_(pos), 0.5F, new PoseStack(), buffers, 0xF000F0, 0);
		List<BufferBuilder.Vertex> crystals = buffers.builders().get(RenderType.m_110446_(
				new ResourceLocation("minecraft", "textures/block/white_concrete.png"))).vertices();
		assertFalse(crystals.isEmpty());
		// The crystals stand on the block's top, within its footprint; the tallest tips rise a little above it
		crystals.forEach(v -> assertTrue(Math.min(v.x, v.z) >= 0 && Math.max(v.x, v.z) <= 1 && v.y > 0.6F && v.y < 1.1F, v::toString));
		assertFalse(buffers.builders().get(RenderType.m_110446_(
				new ResourceLocation(DorneVoMod.MOD_ID, "textures/entity/multiplier_book.png"))).vertices().isEmpty());
	}

	@Test
	void treasureHighlightsDrawOneBoxPerOreUntilTheyExpireOrTheClientLogsOut() {
		ServerPlayer player = GAME.addPlayer("treasure");
		Tags.Blocks.ORES.bind(Blocks.IRON_ORE);
		// There is one position at y 9 with no ore, then 513 iron ore blocks at y 10. Only 511
		// boxes of 24 vertices each are drawn, so not every position gets a box.
		List<BlockPos> positions = new ArrayList<>(List.of(new BlockPos(300, 9, 0)));
		for (int i = 0; i < 513; i++) {
			positions.add(new BlockPos(300 + i % 32, 10, i / 32));
			LEVEL.m_7731_(positions.get(i + 1), Blocks.IRON_ORE.m_49966_(), 3);
		}
		GadgetNetwork.sendTreasureHighlights(player, positions);
		// Nothing is drawn at AFTER_ENTITIES. The boxes come at AFTER_TRANSLUCENT_BLOCKS with
		// depth testing off on the last draw.
		assertEquals(0, draws(RenderLevelStageEvent.Stage.AFTER_ENTITIES));
		assertEquals(511 * 24, draws(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS));
		assertFalse(BufferUploader.drawn().get(BufferUploader.drawn().size() - 1).depthTest());
		// 61 ticks of game time later the highlights have expired.
		LEVEL.setGameTime(LEVEL.m_46467_() + 61);
		assertEquals(0, draws(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS));
		GadgetNetwork.sendTreasureHighlights(player, positions.subList(1, 2));
		// A fresh highlight is sent, then the client disconnects and rejoins. Nothing is drawn
		// afterwards, so logging out clears the highlights.
		MC.disconnect();
		MC.setLevel(LEVEL);
		MC.setIntegratedPlayer(player);
		assertEquals(0, draws(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS));
		// The ore blocks are removed because LEVEL is shared with the other tests.
		positions.forEach(p -> LEVEL.removeBlock(p, false));
	}

	/**
	 * Posts one stage event and sums the vertices of each buffer uploaded after the drawn list's
	 * earlier size, so earlier draws are not counted.
	 */
	static int draws(RenderLevelStageEvent.Stage stage) {
		int before = BufferUploader.drawn().size();
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), new Camera()));
		return BufferUploader.drawn().stream().skip(before).mapToInt(d -> d.buffer().vertices().size()).sum();
	}
}
