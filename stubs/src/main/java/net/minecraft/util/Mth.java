// Stand-in for Minecraft's Mth: the math helpers the game uses (table sine, clamps, lerp).
package net.minecraft.util;

public final class Mth {
	private static final float[] SIN = new float[65536];

	static {
		for (int i = 0; i < SIN.length; i++) {
			SIN[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
		}
	}

	private Mth() {
	}

	public static float m_14031_(float radians) {
		return SIN[(int) (radians * 10430.378F) & 65535];
	}

	public static double m_14136_(double y, double x) {
		// Exact Math.atan2; the game's Mth.atan2 is a table-based approximation, so results can
		// differ slightly.
		return Math.atan2(y, x);
	}

	public static float m_14187_(float value) {
		return value - (float) Math.floor(value);
	}

	public static float m_14036_(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static int m_14045_(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static double m_14139_(double delta, double start, double end) {
		return start + delta * (end - start);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}
}
