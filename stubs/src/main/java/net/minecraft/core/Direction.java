// Stand-in for Minecraft's Direction: the six block faces with their vanilla data.
package net.minecraft.core;

public enum Direction {
	DOWN(1, -1, "down", Axis.Y, 0, -1, 0),
	UP(0, -1, "up", Axis.Y, 0, 1, 0),
	NORTH(3, 2, "north", Axis.Z, 0, 0, -1),
	SOUTH(2, 0, "south", Axis.Z, 0, 0, 1),
	WEST(5, 1, "west", Axis.X, -1, 0, 0),
	EAST(4, 3, "east", Axis.X, 1, 0, 0);

	private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
	private final int oppositeIndex;
	private final int data2d;
	private final String name;
	private final Axis axis;
	private final Vec3i normal;

	Direction(int oppositeIndex, int data2d, String name, Axis axis, int x, int y, int z) {
		this.oppositeIndex = oppositeIndex;
		this.data2d = data2d;
		this.name = name;
		this.axis = axis;
		this.normal = new Vec3i(x, y, z);
	}

	public Direction m_122424_() {
		return values()[oppositeIndex];
	}

	public int m_122429_() {
		return normal.m_123341_();
	}

	public int getStepY() {
		return normal.m_123342_();
	}

	public int m_122431_() {
		return normal.m_123343_();
	}

	public Direction.Axis m_122434_() {
		return axis;
	}

	public static Direction from2DDataValue(int value) {
		return BY_2D[Math.abs(value % BY_2D.length)];
	}

	public static Direction fromYRot(double yRot) {
		return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3);
	}

	public static Direction m_122366_(double x, double y, double z) {
		Direction best = NORTH;
		double bestDot = Float.MIN_VALUE;
		for (Direction direction : values()) {
			double dot = x * direction.m_122429_() + y * direction.getStepY() + z * direction.m_122431_();
			if (dot > bestDot) {
				bestDot = dot;
				best = direction;
			}
		}
		return best;
	}

	@Override
	public String toString() {
		return name;
	}

	public enum Axis {
		X, Y, Z
	}
}
