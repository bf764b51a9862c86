// Stand-in for Minecraft's Tier: a tool material's durability, speed, damage bonus and harvest level.
package net.minecraft.world.item;

public interface Tier {
	int m_6609_();

	float m_6624_();

	float m_6631_();

	int m_6604_();
}
