// Stand-in for Minecraft's Rotation: quarter turns around the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/**
 * Lacks Minecraft's COUNTERCLOCKWISE_90 constant.
 */
public enum Rotation {
	NONE,
	CLOCKWISE_90,
	CLOCKWISE_180;

	private static final Direction[] CLOCKWISE = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

	public Direction m_55954_(Direction direction) {
		for (int i = 0; i < CLOCKWISE.length; i++) {
			if (CLOCKWISE[i] == direction) {
				return CLOCKWISE[(i + ordinal()) % CLOCKWISE.length];
			}
		}
		return direction;
	}
}
