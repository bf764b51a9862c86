// Stand-in for Minecraft's LevelRenderer: the wireframe box helper.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class LevelRenderer {
	public static void m_109608_(PoseStack poseStack, VertexConsumer consumer, double minX, double minY, double minZ,
			double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
		float[] xs = {(float) minX, (float) maxX};
		float[] ys = {(float) minY, (float) maxY};
		float[] zs = {(float) minZ, (float) maxZ};
		Matrix4f pose = poseStack.m_85850_().m_252922_();
		Matrix3f normal = poseStack.m_85850_().m_252943_();
		for (int a = 0; a < 2; a++) {
			for (int b = 0; b < 2; b++) {
				edge(consumer, pose, normal, xs[0], ys[a], zs[b], xs[1], ys[a], zs[b], red, green, blue, alpha);
				edge(consumer, pose, normal, xs[a], ys[0], zs[b], xs[a], ys[1], zs[b], red, green, blue, alpha);
				edge(consumer, pose, normal, xs[a], ys[b], zs[0], xs[a], ys[b], zs[1], red, green, blue, alpha);
			}
		}
	}

	private static void edge(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float x1, float y1, float z1,
			float x2, float y2, float z2, float red, float green, float blue, float alpha) {
		// Normals come from each edge's sign of span, so flat or inverted boxes get zero or
		// flipped normals; vanilla writes fixed unit normals.
		float nx = Math.signum(x2 - x1), ny = Math.signum(y2 - y1), nz = Math.signum(z2 - z1);
		consumer.m_252986_(pose, x1, y1, z1).color(red, green, blue, alpha).m_252939_(normal, nx, ny, nz).m_5752_();
		consumer.m_252986_(pose, x2, y2, z2).color(red, green, blue, alpha).m_252939_(normal, nx, ny, nz).m_5752_();
	}
}
