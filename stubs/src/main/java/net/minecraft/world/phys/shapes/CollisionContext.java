// Stand-in for Minecraft's CollisionContext: who is asking for a block's shape.
package net.minecraft.world.phys.shapes;

import java.util.Optional;
import net.minecraft.world.entity.Entity;

public interface CollisionContext {
	Optional<Entity> getEntity();

	static CollisionContext empty() {
		return Optional::empty;
	}

	static CollisionContext of(Entity entity) {
		return () -> Optional.of(entity);
	}
}
