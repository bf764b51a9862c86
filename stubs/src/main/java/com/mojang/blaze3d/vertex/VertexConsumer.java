// Stand-in for Mojang's VertexConsumer: receives vertex attributes one vertex at a time.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Default methods split packed overlay and light ints into low and high 16-bit halves, and run
 * positions and normals through JOML matrices first.
 */
public interface VertexConsumer {
	VertexConsumer vertex(double x, double y, double z);

	VertexConsumer m_6122_(int red, int green, int blue, int alpha);

	VertexConsumer m_7421_(float u, float v);

	VertexConsumer overlayCoords(int u, int v);

	VertexConsumer uv2(int u, int v);

	VertexConsumer normal(float x, float y, float z);

	void m_5752_();

	default VertexConsumer color(float red, float green, float blue, float alpha) {
		return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
	}

	default VertexConsumer m_86008_(int packedOverlay) {
		return overlayCoords(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF);
	}

	default VertexConsumer m_85969_(int packedLight) {
		return uv2(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF);
	}

	default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
		Vector4f position = matrix.transform(new Vector4f(x, y, z, 1.0F));
		return vertex(position.x(), position.y(), position.z());
	}

	default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
		Vector3f normal = matrix.transform(new Vector3f(x, y, z));
		return normal(normal.x(), normal.y(), normal.z());
	}
}
