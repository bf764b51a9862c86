/*
 * Draws client-side outline boxes around ore positions sent by the server, visible through walls
 * for a fixed time. replace swaps in a new position set and sets an expiry; render draws the boxes
 * each frame at one stage until the expiry passes; logging out clears both. HIGHLIGHTS and
 * expiresAt are static state shared by these three handlers.
 */
package com.dornevo.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.Tags;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Renders the temporary ore outlines received from the server, drawn through walls. */
@Mod.EventBusSubscriber(modid = "enchantment_smelter", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientTreasureHighlights {
    /**
     * Added to the value read as `now` when positions arrive; it matches the server's 60 cooldown
     * value.
     */
    private static final long DURATION_TICKS = 60L;
    /**
     * A set, so duplicate positions draw one box.
     */
    private static final Set<BlockPos> HIGHLIGHTS = new HashSet<>();
    private static long expiresAt;

    private ClientTreasureHighlights() {}

    /**
     * New positions replace the old set rather than merging. If f_91073_ is null they are dropped.
     */
    public static void replace(List<BlockPos> positions) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }

        HIGHLIGHTS.clear();
        positions.stream().map(BlockPos::m_7949_).forEach(HIGHLIGHTS::add);
        expiresAt = minecraft.f_91073_.m_46467_() + DURATION_TICKS;
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clearing on logout stops boxes from one session showing in the next.
        HIGHLIGHTS.clear();
        expiresAt = 0L;
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // This handler is called for every stage, so all other stages return before any work.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS
                || HIGHLIGHTS.isEmpty()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            HIGHLIGHTS.clear();
            return;
        }

        long now = minecraft.f_91073_.m_46467_();
        // The comparison is strict: positions sent at 500 expire at 560, are still drawn at 560
        // and are cleared at 561.
        if (now > expiresAt) {
            HIGHLIGHTS.clear();
        }
        if (HIGHLIGHTS.isEmpty()) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        Vec3 camera = event.getCamera().m_90583_();
        // Pushing, then translating by the negative camera position, lets the world coordinates
        // below be used as they are; the matching pop closes the method.
        poseStack.m_85836_();
        poseStack.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);

        RenderType lines = RenderType.m_110504_();
        lines.m_110185_();
        // With depth testing off, boxes show through blocks; both settings are restored in reverse
        // order after drawing.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);

        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.LINES, DefaultVertexFormat.f_166851_);
        for (BlockPos pos : HIGHLIGHTS) {
            // Positions whose block is no longer in the ores tag are skipped but stay in the set
            // until expiry.
            if (!minecraft.f_91073_.m_8055_(pos).m_204336_(Tags.Blocks.ORES)) {
                continue;
            }

            // Each box reaches 0.01 past every face, so its lines sit just outside the block's
            // surface.
            LevelRenderer.m_109608_(
                    poseStack,
                    buffer,
                    pos.m_123341_() - 0.01D,
                    pos.m_123342_() - 0.01D,
                    pos.m_123343_() - 0.01D,
                    pos.m_123341_() + 1.01D,
                    pos.m_123342_() + 1.01D,
                    pos.m_123343_() + 1.01D,
                    1.0F,
                    1.0F,
                    1.0F,
                    1.0F
            );
        }

        // All boxes go into one buffer, uploaded in a single call.
        BufferUploader.m_231202_(buffer.m_231175_());
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        lines.m_110188_();
        poseStack.m_85849_();
    }
}
