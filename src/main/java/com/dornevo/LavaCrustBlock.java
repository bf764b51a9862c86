/*
 * Block whose AGE state climbs by one on each scheduled tick and is replaced once it reaches 3.
 * Each aging step schedules the next tick itself, so a single scheduled tick keeps the chain
 * running until the block is replaced.
 */
package com.dornevo;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Temporary crust that ages on scheduled ticks and turns back into lava after its last stage.
 */
public final class LavaCrustBlock extends Block {
    public static final IntegerProperty AGE = BlockStateProperties.f_61407_;

    public LavaCrustBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The state definition built through m_7926_ already contains AGE at this point, so every
        // crust starts at age 0.
        m_49959_(f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos position, RandomSource random) {
        int age = state.m_61143_(AGE);
        // Ages 0, 1 and 2 each advance one step, and the fourth tick, arriving at age 3, replaces
        // the block.
        if (age < 3) {
            level.m_7731_(position, state.m_61124_(AGE, age + 1), 2);
            // The next step is rescheduled from inside this tick after 20 ticks plus a random
            // extra; without this call the aging would stop.
            level.m_186460_(position, this, 20 + random.m_188503_(21));
        } else {
            level.m_7731_(position, Blocks.f_49991_.m_49966_(), 3);
        }
    }
}
