// Stand-in for Minecraft's ModelPart: boxes and child parts under a pose, emitted as textured quads.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import org.joml.Quaternionf;

public final class ModelPart {
	public float x, y, z, xRot, yRot, zRot;
	private final List<Cube> cubes;
	private final Map<String, ModelPart> children;

	public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
		this.cubes = cubes;
		this.children = children;
	}

	public ModelPart getChild(String name) {
		ModelPart child = children.get(name);
		if (child == null) {
			throw new java.util.NoSuchElementException("Can't find part " + name);
		}
		return child;
	}

	/**
	 * Always draws the part and its children; Minecraft's ModelPart skips a part whose visible
	 * flag is off.
	 */
	public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
			float red, float green, float blue, float alpha) {
		poseStack.m_85836_();
		poseStack.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
		if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
			poseStack.m_252781_(new Quaternionf().rotationZYX(zRot, yRot, xRot));
		}
		for (Cube cube : cubes) {
			cube.emit(poseStack.m_85850_(), consumer, light, overlay, red, green, blue, alpha);
		}
		for (ModelPart child : children.values()) {
			child.render(poseStack, consumer, light, overlay, red, green, blue, alpha);
		}
		poseStack.m_85849_();
	}

	public static final class Cube {
		private static final int[][] FACES = {{5, 4, 0, 1}, {2, 3, 7, 6}, {0, 4, 7, 3}, {1, 0, 3, 2}, {5, 1, 2, 6}, {4, 5, 6, 7}};
		private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
		private final float[][] corners = new float[8][];
		private final float[][] uvs;

		/**
		 * Takes no inflation or mirror arguments, which Minecraft's Cube accepts.
		 */
		public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float texWidth, float texHeight) {
			for (int i = 0; i < 8; i++) {
				corners[i] = new float[] {
						((i + 1) & 2) != 0 ? x + w : x, (i & 2) != 0 ? y + h : y, i >= 4 ? z + d : z};
			}
			float u0 = texU, u1 = u0 + d, u2 = u1 + w, u3 = u2 + w, u4 = u2 + d, u5 = u4 + w;
			float v0 = texV, v1 = v0 + d, v2 = v1 + h;
			float[][] rects = {{u1, v0, u2, v1}, {u2, v1, u3, v0}, {u0, v1, u1, v2}, {u1, v1, u2, v2}, {u2, v1, u4, v2}, {u4, v1, u5, v2}};
			uvs = new float[6][];
			for (int f = 0; f < 6; f++) {
				float[] r = rects[f];
				uvs[f] = new float[] {r[0] / texWidth, r[1] / texHeight, r[2] / texWidth, r[3] / texHeight};
			}
		}

		void emit(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
				float red, float green, float blue, float alpha) {
			for (int f = 0; f < 6; f++) {
				float[] uv = uvs[f];
				float[][] faceUv = {{uv[2], uv[1]}, {uv[0], uv[1]}, {uv[0], uv[3]}, {uv[2], uv[3]}};
				for (int k = 0; k < 4; k++) {
					float[] c = corners[FACES[f][k]];
					consumer.m_252986_(pose.m_252922_(), c[0] / 16.0F, c[1] / 16.0F, c[2] / 16.0F)
							.color(red, green, blue, alpha).m_7421_(faceUv[k][0], faceUv[k][1])
							.m_86008_(overlay).m_85969_(light)
							.m_252939_(pose.m_252943_(), NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]).m_5752_();
				}
			}
		}
	}
}
