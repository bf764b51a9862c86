// Stand-in for Minecraft's Fluid: a named fluid type (empty, water, lava) with its source and flowing states.
package net.minecraft.world.level.material;

public class Fluid {
	private final String name;
	private final FluidState source;

	public Fluid(String name) {
		this.name = name;
		this.source = new FluidState(this, !"empty".equals(name), "empty".equals(name) ? 0 : 8);
	}

	public FluidState defaultFluidState() {
		return source;
	}

	/**
	 * Builds a new state on each call; Minecraft reuses shared states.
	 */
	public FluidState flowing(int amount) {
		return new FluidState(this, false, amount);
	}

	public String name() {
		return name;
	}

	@Override
	public String toString() {
		return "Fluid[" + name + "]";
	}
}
