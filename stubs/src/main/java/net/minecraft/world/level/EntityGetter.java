// Stand-in for Minecraft's EntityGetter: finds entities and players in a level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public interface EntityGetter {
	List<Entity> entities();

	List<? extends Player> m_6907_();

	/**
	 * Scans every entity from entities() in turn, whereas Minecraft's level looks entities up in
	 * the sections the box touches.
	 */
	default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities()) {
			if (type.isInstance(entity) && !entity.m_213877_() && intersects(entity.m_20191_(), box) && filter.test(type.cast(entity))) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	private static boolean intersects(AABB a, AABB b) {
		return a.f_82288_ < b.f_82291_ && a.f_82291_ > b.f_82288_
				&& a.f_82289_ < b.f_82292_ && a.f_82292_ > b.f_82289_
				&& a.f_82290_ < b.f_82293_ && a.f_82293_ > b.f_82290_;
	}

	@Nullable
	default Player m_45924_(double x, double y, double z, double maxDistance, boolean excludeCreative) {
		Player nearest = null;
		double best = -1.0;
		for (Player player : m_6907_()) {
			if (player.m_5833_() || (excludeCreative && player.m_150110_().f_35937_)) {
				continue;
			}
			double distance = player.m_20275_(x, y, z);
			if ((maxDistance < 0.0 || distance < maxDistance * maxDistance) && (best < 0.0 || distance < best)) {
				best = distance;
				nearest = player;
			}
		}
		return nearest;
	}
}
