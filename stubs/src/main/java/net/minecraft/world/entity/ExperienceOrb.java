// Stand-in for Minecraft's ExperienceOrb: a lump of experience a player takes on touch.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
	private static final int[] VALUES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3};
	private int value;
	private int count = 1;
	private int age;

	public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
		super(type, level);
	}

	public ExperienceOrb(Level level, double x, double y, double z, int value) {
		this(EntityType.EXPERIENCE_ORB, level);
		m_6034_(x, y, z);
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Always spawns new orbs; the game first tries merging each share into a nearby orb.
	 */
	public static void m_147082_(ServerLevel level, Vec3 pos, int amount) {
		while (amount > 0) {
			int value = m_20782_(amount);
			amount -= value;
			level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, value));
		}
	}

	public static int m_20782_(int amount) {
		for (int value : VALUES) {
			if (amount >= value) {
				return value;
			}
		}
		return 1;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (++age >= 6000) {
			m_146870_();
		}
	}

	@Override
	public void m_6123_(Player player) {
		if (m_9236_().f_46443_ || player.f_36101_ != 0 || m_213877_()) {
			return;
		}
		// No mending repair here, unlike the game.
		player.f_36101_ = 2;
		player.giveExperiencePoints(value);
		if (--count <= 0) {
			m_146870_();
		}
	}
}
