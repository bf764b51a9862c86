// Stand-in for Minecraft's Containers: spills stacks into the level as item entities.
package net.minecraft.world;

import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
	public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
		RandomSource random = level.f_46441_;
		double width = 0.25D;
		double px = Math.floor(x) + random.m_188501_() * (1.0D - width) + width / 2.0D;
		double py = Math.floor(y) + random.m_188501_() * (1.0D - width);
		double pz = Math.floor(z) + random.m_188501_() * (1.0D - width) + width / 2.0D;
		while (!stack.m_41619_()) {
			ItemStack part = ContainerHelper.m_18969_(List.of(stack), 0, random.m_188503_(21) + 10);
			// No velocity is set after spawning here; the real method gives each item a small
			// random push.
			level.m_7967_(new ItemEntity(level, px, py, pz, part));
		}
	}
}
