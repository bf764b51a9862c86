// Stand-in for Minecraft's FoodData: a player's hunger state; here the exhaustion that actions add up.
package net.minecraft.world.food;

public class FoodData {
	private float exhaustionLevel;

	public void addExhaustion(float amount) {
		exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0F);
	}

	public float exhaustion() {
		return exhaustionLevel;
	}
}
