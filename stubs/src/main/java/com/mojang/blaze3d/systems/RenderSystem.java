// Stand-in for Mojang's RenderSystem: the render state switches, kept as plain fields.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
	private static boolean depthTest = true;
	private static boolean depthMask = true;
	private static float lineWidth = 1.0F;
	private static final ResourceLocation[] SHADER_TEXTURES = new ResourceLocation[12];

	private RenderSystem() {
	}

	/**
	 * Only sets a field; Mojang's version switches the OpenGL depth test.
	 */
	public static void disableDepthTest() {
		depthTest = false;
	}

	public static void enableDepthTest() {
		depthTest = true;
	}

	public static void depthMask(boolean enabled) {
		depthMask = enabled;
	}

	public static void lineWidth(float width) {
		lineWidth = width;
	}

	public static void setShaderTexture(int unit, ResourceLocation texture) {
		SHADER_TEXTURES[unit] = texture;
	}

	public static boolean isDepthTestEnabled() {
		return depthTest;
	}

	public static boolean isDepthMaskEnabled() {
		return depthMask;
	}
}
