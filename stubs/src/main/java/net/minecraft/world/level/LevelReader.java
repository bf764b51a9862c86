// Stand-in for Minecraft's LevelReader: block access plus loaded-area checks and the side.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
	boolean isClientSide();

	/**
	 * Any position within build height counts as loaded here; Minecraft also checks loaded chunks.
	 */
	default boolean m_46805_(BlockPos pos) {
		return !isOutsideBuildHeight(pos.m_123342_());
	}
}
