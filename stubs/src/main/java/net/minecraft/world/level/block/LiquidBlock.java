// Stand-in for Minecraft's LiquidBlock: the block form of water or lava, source at level 0.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;

public class LiquidBlock extends Block {
	public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
	private final Fluid fluid;

	public LiquidBlock(Fluid fluid, BlockBehaviour.Properties properties) {
		super(properties);
		this.fluid = fluid;
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(LEVEL);
	}

	/**
	 * Level 8 or more gives amount 1 here, whereas Minecraft gives falling amount 8.
	 */
	@Override
	public FluidState getFluidState(BlockState state) {
		int level = state.m_61143_(LEVEL);
		return level == 0 ? fluid.defaultFluidState() : fluid.flowing(8 - Math.min(level, 7));
	}
}
