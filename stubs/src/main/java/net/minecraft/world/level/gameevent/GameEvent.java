// Stand-in for Minecraft's GameEvent: a named world event (vibration) with its notification radius.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class GameEvent {
	/**
	 * Unlike Minecraft's, these events are not registered under their names.
	 */
	public static final GameEvent f_157792_ = new GameEvent("block_change", 16);
	public static final GameEvent BLOCK_DESTROY = new GameEvent("block_destroy", 16);

	private final String name;
	private final int notificationRadius;

	public GameEvent(String name, int notificationRadius) {
		this.name = name;
		this.notificationRadius = notificationRadius;
	}

	@Override
	public String toString() {
		return "GameEvent{" + name + "}";
	}

	public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
		public static GameEvent.Context m_223719_(@Nullable Entity entity, @Nullable BlockState state) {
			return new GameEvent.Context(entity, state);
		}
	}
}
