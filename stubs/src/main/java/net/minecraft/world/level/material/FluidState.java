// Stand-in for Minecraft's FluidState: a fluid with its amount and whether it is a source.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
	private final Fluid fluid;
	private final boolean source;
	private final int amount;

	public FluidState(Fluid fluid, boolean source, int amount) {
		this.fluid = fluid;
		this.source = source;
		this.amount = amount;
	}

	public boolean m_205070_(TagKey<Fluid> tag) {
		return tag.contains(fluid);
	}

	public boolean m_76170_() {
		return source;
	}

	public boolean m_76178_() {
		return fluid == Fluids.EMPTY;
	}

	@Override
	public String toString() {
		return fluid.name() + (source ? "[source]" : "[amount=" + amount + "]");
	}
}
