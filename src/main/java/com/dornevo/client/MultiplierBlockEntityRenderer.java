/*
 * Draws a block's decoration in two pose-stack groups: a cluster of 25 shaded, four-sided crystals
 * turned to the block's facing, and an animated book floating above the block. renderCrystal
 * builds each crystal from quads through face and vertex, which write into one shared vertex
 * consumer with fixed packed light and a constant up normal, so per-face brightness comes only
 * from colour offsets. The book turns toward a nearby player when the block has a level, and
 * otherwise follows the facing. Each group pushes and pops its own pose so neither transform leaks
 * into the other or into the caller.
 */
package com.dornevo.client;

import com.dornevo.MultiplierBlock;
import com.dornevo.MultiplierBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.BookModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public final class MultiplierBlockEntityRenderer implements BlockEntityRenderer<MultiplierBlockEntity> {
	/**
	 * Cosine of 45 degrees; scaling radius by it on both axes puts a corner exactly radius from
	 * the axis, e.g. radius 0.1 gives (0.0707, 0.0707).
	 */
	private static final float DIAGONAL = 0.70710677f;
	/**
	 * Brightness offsets indexed by side 0 to 3, giving each of the four crystal faces its own
	 * shade; it needs four entries because sides run 0 to 3.
	 */
	private static final int[] SIDE_LIGHT = {-22, 30, -38, 8};
	/**
	 * Offsets indexed by the four prism bands, added to SIDE_LIGHT for each face.
	 */
	private static final int[] BAND_LIGHT = {-6, 18, -12, 10};

	/**
	 * A white texture, so the per-vertex RGB alone sets each crystal's colour.
	 */
	private static final ResourceLocation CRYSTAL_TEXTURE = new ResourceLocation("minecraft", "textures/block/white_concrete.png");
	private static final ResourceLocation BOOK_TEXTURE = new ResourceLocation("enchantment_smelter", "textures/entity/multiplier_book.png");

	private final BookModel bookModel;

	public MultiplierBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
		// Built once from the baked layer and reused for every block entity this renderer draws.
		bookModel = new BookModel(context.m_173582_(ModelLayers.f_171271_));
	}

	/**
	 * Draws both groups for one block entity; animationTime adds partialTick to the level's tick
	 * count so motion stays smooth between ticks, and is partialTick alone when there is no level.
	 */
	public void m_6922_(MultiplierBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
		long totalTicks = blockEntity.m_58904_() == null ? 0L : blockEntity.m_58904_().m_46467_();
		float animationTime = totalTicks + partialTick;
		// Vertical bob for the book only, driven by animationTime at a 0.08 rate and scaled down
		// by 0.025.
		float levitation = Mth.m_14031_(animationTime * 0.08f) * 0.025f;
		Direction facing = blockEntity.m_58900_().m_61143_(MultiplierBlock.FACING);
		// Facing becomes degrees for the crystal cluster; any non-horizontal value falls to 0 like
		// NORTH.
		float baseRotation = switch (facing) {
			case NORTH -> 0.0f;
			case EAST -> 90.0f;
			case SOUTH -> 180.0f;
			case WEST -> 270.0f;
			default -> 0.0f;
		};

		poseStack.m_85836_();
		// Moving to the block's centre column first makes the cluster turn about the block centre
		// rather than its corner.
		poseStack.m_252880_(0.5f, 0.0f, 0.5f);
		poseStack.m_252781_(Axis.f_252436_.m_252977_(baseRotation));

		// All 25 crystals share this buffer; arguments are x, y, z, radius, height, RGB and yaw.
		// The first seven (all negative x) are purple, the next ten green, the last eight (all
		// positive x) cyan, each group led by its largest crystal.
		VertexConsumer crystalBuffer = buffers.m_6299_(RenderType.m_110446_(CRYSTAL_TEXTURE));
		renderCrystal(poseStack, crystalBuffer, packedOverlay, -0.18f, 0.610f, 0.02f, 0.075f, 0.40f, 168, 62, 255, 0.15f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, -0.25f, 0.610f, 0.11f, 0.040f, 0.22f, 205, 99, 255, 0.70f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, -0.11f, 0.610f, 0.17f, 0.038f, 0.18f, 147, 44, 226, 1.25f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, -0.24f, 0.610f, -0.12f, 0.034f, 0.16f, 187, 76, 255, 1.65f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, -0.27f, 0.605f, -0.02f, 0.023f, 0.13f, 194, 83, 255, 1.85f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, -0.19f, 0.605f, -0.20f, 0.028f, 0.15f, 157, 51, 235, 0.95f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, -0.08f, 0.605f, 0.26f, 0.022f, 0.12f, 215, 112, 255, 1.40f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.0f, 0.610f, 0.04f, 0.085f, 0.44f, 30, 229, 101, 2.10f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, -0.09f, 0.610f, -0.09f, 0.043f, 0.25f, 67, 255, 132, 2.65f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.08f, 0.610f, 0.17f, 0.040f, 0.22f, 20, 190, 79, 3.15f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.01f, 0.610f, -0.17f, 0.035f, 0.18f, 97, 255, 151, 3.65f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.10f, 0.610f, -0.07f, 0.032f, 0.16f, 36, 213, 91, 3.90f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, -0.05f, 0.605f, 0.25f, 0.026f, 0.14f, 55, 237, 116, 2.35f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, -0.13f, 0.605f, 0.09f, 0.024f, 0.13f, 33, 194, 84, 3.35f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, -0.12f, 0.605f, -0.23f, 0.024f, 0.13f, 77, 246, 137, 2.90f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.04f, 0.605f, 0.25f, 0.024f, 0.12f, 25, 205, 86, 3.55f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.13f, 0.605f, -0.23f, 0.025f, 0.14f, 65, 232, 124, 3.05f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.18f, 0.610f, 0.02f, 0.075f, 0.38f, 43, 214, 255, 4.20f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.25f, 0.610f, 0.11f, 0.040f, 0.22f, 92, 235, 255, 4.75f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.12f, 0.610f, -0.13f, 0.038f, 0.20f, 23, 174, 238, 5.35f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.24f, 0.610f, -0.12f, 0.034f, 0.16f, 69, 224, 255, 5.70f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.27f, 0.605f, -0.01f, 0.022f, 0.13f, 76, 230, 255, 4.45f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.20f, 0.605f, 0.24f, 0.027f, 0.15f, 40, 193, 244, 5.05f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.27f, 0.605f, 0.22f, 0.020f, 0.11f, 112, 240, 255, 5.50f);
		renderCrystal(poseStack, crystalBuffer, packedOverlay, 0.20f, 0.605f, -0.23f, 0.026f, 0.14f, 35, 184, 238, 4.95f);
		// Popping here drops the facing rotation, so the book is placed from the unrotated block
		// origin.
		poseStack.m_85849_();

		// Kept when the block has no level or no player is found near it.
		float bookYaw = fallbackBookRotation(facing);
		if (blockEntity.m_58904_() != null) {
			double centerX = blockEntity.m_58899_().m_123341_() + 0.5;
			double centerY = blockEntity.m_58899_().m_123342_() + 0.75;
			double centerZ = blockEntity.m_58899_().m_123343_() + 0.5;
			// The search point is the block centre raised by 0.75, with 8.0 passed as the distance
			// limit.
			Player nearestPlayer = blockEntity.m_58904_().m_45924_(centerX, centerY, centerZ, 8.0, false);
			if (nearestPlayer != null) {
				// Uses the player's offset from the centre, z then x, negated, the same form as
				// fallbackBookRotation so both paths share one yaw convention.
				bookYaw = -(float) Mth.m_14136_(nearestPlayer.m_20189_() - centerZ, nearestPlayer.m_20185_() - centerX);
			}
		}

		poseStack.m_85836_();
		// The book sits 1.25 above the block base plus the bob, then is yawed, tilted by a fixed
		// 72.5 degrees and scaled to 90%.
		poseStack.m_252880_(0.5f, 1.250f + levitation, 0.5f);
		poseStack.m_252781_(Axis.f_252436_.m_252961_(bookYaw));
		poseStack.m_252781_(Axis.f_252403_.m_252977_(72.5f));
		poseStack.m_85841_(0.90f, 0.90f, 0.90f);
		float pageTurn = Mth.m_14187_(animationTime * 0.0125f);
		// The two pages read pageTurn a half cycle apart (+0.25 and +0.75), stretched by 1.6,
		// shifted by -0.3 and bounded by 0 and 1, so they move out of step.
		float leftPage = Mth.m_14036_((Mth.m_14187_(pageTurn + 0.25f) * 1.6f) - 0.3f, 0.0f, 1.0f);
		float rightPage = Mth.m_14036_((Mth.m_14187_(pageTurn + 0.75f) * 1.6f) - 0.3f, 0.0f, 1.0f);
		bookModel.m_102292_(animationTime, leftPage, rightPage, 1.0f);
		VertexConsumer bookBuffer = buffers.m_6299_(RenderType.m_110446_(BOOK_TEXTURE));
		// Unlike the crystals, the book uses the world packedLight and a white tint, so it is lit
		// like its surroundings.
		bookModel.m_102316_(poseStack, bookBuffer, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
		poseStack.m_85849_();
	}

	private static float fallbackBookRotation(Direction facing) {
		// Feeds the facing's two axis components into the same function and negation as the player
		// path, so the book yaws as though a player stood one step out along the facing.
		return -(float) Mth.m_14136_(facing.m_122431_(), facing.m_122429_());
	}

	/**
	 * Draws one crystal about (x, y, z) at its yaw: four bands of a square prism up to 0.72 of
	 * height, an inward taper to 0.82, a straight shoulder to 0.88 at 78% radius, and a point at
	 * full height.
	 */
	private static void renderCrystal(PoseStack poseStack, VertexConsumer consumer, int overlay, float x, float y, float z, float radius, float height, int red, int green, int blue, float yaw) {
		poseStack.m_85836_();
		poseStack.m_252880_(x, y, z);
		poseStack.m_252781_(Axis.f_252436_.m_252961_(yaw));
		PoseStack.Pose pose = poseStack.m_85850_();
		float topSlabY = height * 0.82f;
		float topShoulderY = height * 0.88f;
		float apexY = height;
		float shoulderRadius = radius * 0.78f;
		// ringX and ringZ define only four corners, so sides must stay 4.
		int sides = 4;
		for (int band = 0; band < 4; band++) {
			float lowerY = bandY(height, band);
			float upperY = bandY(height, band + 1);
			for (int side = 0; side < sides; side++) {
				int nextSide = (side + 1) % sides;
				float ax = ringX(side, radius);
				float az = ringZ(side, radius);
				float bx = ringX(nextSide, radius);
				float bz = ringZ(nextSide, radius);
				// Each side is split at its midpoint into two half-faces shaded differently,
				// giving a faceted look.
				float midX = (ax + bx) * 0.5f;
				float midZ = (az + bz) * 0.5f;
				// Example, band 0, side 2 of the first crystal: -38 + -6 + 13 = -31, so 168,62,255
				// becomes 137,31,224; odd bands swap which half is brighter.
				int baseDelta = SIDE_LIGHT[side] + BAND_LIGHT[band];
				face(pose, consumer, overlay, red, green, blue, baseDelta + ((band & 1) == 0 ? 13 : -5), ax, lowerY, az, midX, lowerY, midZ, midX, upperY, midZ, ax, upperY, az);
				face(pose, consumer, overlay, red, green, blue, baseDelta + ((band & 1) == 0 ? -7 : 15), midX, lowerY, midZ, bx, lowerY, bz, bx, upperY, bz, midX, upperY, midZ);
			}
		}

		for (int side = 0; side < sides; side++) {
			int nextSide = (side + 1) % sides;
			float topY = bandY(height, 4);
			// Taper quad from the full-radius ring at 0.72 of height inward to the shoulder ring
			// at topSlabY.
			face(pose, consumer, overlay, red, green, blue, SIDE_LIGHT[side] + 16, ringX(side, radius), topY, ringZ(side, radius), ringX(nextSide, radius), topY, ringZ(nextSide, radius), ringX(nextSide, shoulderRadius), topSlabY, ringZ(nextSide, shoulderRadius), ringX(side, shoulderRadius), topSlabY, ringZ(side, shoulderRadius));
			// Vertical shoulder band between 0.82 and 0.88 of height, shaded darker than the
			// taper.
			face(pose, consumer, overlay, red, green, blue, SIDE_LIGHT[side] - 4, ringX(side, shoulderRadius), topSlabY, ringZ(side, shoulderRadius), ringX(nextSide, shoulderRadius), topSlabY, ringZ(nextSide, shoulderRadius), ringX(nextSide, shoulderRadius), topShoulderY, ringZ(nextSide, shoulderRadius), ringX(side, shoulderRadius), topShoulderY, ringZ(side, shoulderRadius));
			// Repeating the apex as the last two vertices collapses the quad into a triangle, so
			// four of these form the point; +34 makes the tip brightest.
			face(pose, consumer, overlay, red, green, blue, SIDE_LIGHT[side] + 34, ringX(side, shoulderRadius), topShoulderY, ringZ(side, shoulderRadius), ringX(nextSide, shoulderRadius), topShoulderY, ringZ(nextSide, shoulderRadius), 0.0f, apexY, 0.0f, 0.0f, apexY, 0.0f);
		}
		poseStack.m_85849_();
	}

	private static float bandY(float height, int band) {
		// Fractions of height for band boundaries 0 to 4; height 0.40 gives 0, 0.072, 0.152,
		// 0.232, 0.288. Any index above 3 returns 0.72, the top of the prism.
		return height * switch (band) {
			case 0 -> 0.00f;
			case 1 -> 0.18f;
			case 2 -> 0.38f;
			case 3 -> 0.58f;
			default -> 0.72f;
		};
	}

	private static float ringX(int side, float radius) {
		// Together with ringZ this gives side 0 (+,+), 1 (-,+), 2 (-,-), 3 (+,-), so consecutive
		// sides are adjacent corners.
		return (side == 0 || side == 3 ? DIAGONAL : -DIAGONAL) * radius;
	}

	private static float ringZ(int side, float radius) {
		return (side == 0 || side == 1 ? DIAGONAL : -DIAGONAL) * radius;
	}

	private static void face(PoseStack.Pose pose, VertexConsumer consumer, int overlay, int red, int green, int blue, int delta, float ax, float ay, float az, float bx, float by, float bz, float cx, float cy, float cz, float dx, float dy, float dz) {
		// The same delta goes to all three channels, bounded by 0 and 255, so a face keeps its hue
		// while darkening or brightening; a channel already at 255 cannot brighten.
		int shadedRed = Mth.m_14045_(red + delta, 0, 255);
		int shadedGreen = Mth.m_14045_(green + delta, 0, 255);
		int shadedBlue = Mth.m_14045_(blue + delta, 0, 255);
		// UV corners from 0,0 to 1,1 map the whole texture onto every quad.
		vertex(pose, consumer, overlay, shadedRed, shadedGreen, shadedBlue, ax, ay, az, 0.0f, 0.0f);
		vertex(pose, consumer, overlay, shadedRed, shadedGreen, shadedBlue, bx, by, bz, 1.0f, 0.0f);
		vertex(pose, consumer, overlay, shadedRed, shadedGreen, shadedBlue, cx, cy, cz, 1.0f, 1.0f);
		vertex(pose, consumer, overlay, shadedRed, shadedGreen, shadedBlue, dx, dy, dz, 0.0f, 1.0f);
	}

	/**
	 * Position and the fixed up normal are transformed by the current pose; since the normal never
	 * varies, the colour deltas are the only per-face shading.
	 */
	private static void vertex(PoseStack.Pose pose, VertexConsumer consumer, int overlay, int red, int green, int blue, float x, float y, float z, float u, float v) {
		// Full-bright light so the crystals glow regardless of surroundings
		consumer.m_252986_(pose.m_252922_(), x, y, z).m_6122_(red, green, blue, 255).m_7421_(u, v).m_86008_(overlay).m_85969_(0xF000F0).m_252939_(pose.m_252943_(), 0.0f, 1.0f, 0.0f).m_5752_();
	}
}
