// Stand-in for Minecraft's Zombie: a hostile mob with zombie attributes and experience reward.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Mob implements Enemy {
	public Zombie(EntityType<? extends Zombie> type, Level level) {
		super(type, level);
		m_21051_(Attributes.f_22281_).setBaseValue(3.0D);
		m_21051_(Attributes.f_22279_).setBaseValue(0.23D);
		m_21051_(Attributes.ARMOR).setBaseValue(2.0D);
		this.xpReward = 5;
	}

	public Zombie(Level level) {
		this(EntityType.ZOMBIE, level);
	}
}
