/*
 * A block entity with no stored data whose only job is a particle effect. clientTick, called from
 * MultiplierBlock's ticker, uses the level time to spread three particle streams over different
 * tick intervals.
 */
package com.dornevo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public final class MultiplierBlockEntity extends BlockEntity {
    /**
     * Three dust options used in turn by clientTick. The array length sets both the cycle and the
     * spacing of each colour's angle offset.
     */
    private static final ParticleOptions[] CRYSTAL_LIGHT = {
            new DustParticleOptions(new Vector3f(0.75F, 0.24F, 1.0F), 0.85F),
            new DustParticleOptions(new Vector3f(0.10F, 1.0F, 0.35F), 0.85F),
            new DustParticleOptions(new Vector3f(0.12F, 0.85F, 1.0F), 0.85F)
    };

    public MultiplierBlockEntity(BlockPos pos, BlockState state) {
        super(DorneVoMod.MULTIPLIER_BE.get(), pos, state);
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, MultiplierBlockEntity blockEntity) {
        long time = level.m_46467_();
        RandomSource random = level.f_46441_;

        // Coloured dust circles the block, cycling through the crystal colours.
        if ((time & 1L) == 0L) {
            // Only even ticks get here, so the colour advances with every particle. For example,
            // time 10 gives (10 / 2) % 3 = 2, the third entry, and time 12 gives 0.
            int color = (int) ((time / 2L) % CRYSTAL_LIGHT.length);
            // The angle advances 0.13 radians per tick, and each colour is offset by a third of a
            // turn. The radius is 0.16 to 0.30 blocks from the centre.
            double angle = time * 0.13 + color * Math.PI * 2.0 / 3.0;
            double radius = 0.16 + random.m_188500_() * 0.14;
            // The velocity (-sin, cos) is at right angles to the offset (cos, sin), so the dust
            // drifts around the circle while rising at 0.012.
            level.m_7106_(CRYSTAL_LIGHT[color],
                    pos.m_123341_() + 0.5 + Math.cos(angle) * radius,
                    pos.m_123342_() + 0.48 + random.m_188500_() * 0.46,
                    pos.m_123343_() + 0.5 + Math.sin(angle) * radius,
                    -Math.sin(angle) * 0.008, 0.012, Math.cos(angle) * 0.008);
        }
        // Every sixth tick, one f_175827_ particle rises from a random point in a 0.28-wide column
        // centred on the block.
        if (time % 6L == 0L) {
            level.m_7106_(ParticleTypes.f_175827_,
                    pos.m_123341_() + 0.36 + random.m_188500_() * 0.28,
                    pos.m_123342_() + 0.58 + random.m_188500_() * 0.42,
                    pos.m_123343_() + 0.36 + random.m_188500_() * 0.28,
                    0.0, 0.008, 0.0);
        }
        // Every tenth tick, an f_123810_ particle starts in a narrower 0.16-wide column. At
        // multiples of 30, all three streams fire in the same tick.
        if (time % 10L == 0L) {
            level.m_7106_(ParticleTypes.f_123810_,
                    pos.m_123341_() + 0.42 + random.m_188500_() * 0.16,
                    pos.m_123342_() + 0.62 + random.m_188500_() * 0.34,
                    pos.m_123343_() + 0.42 + random.m_188500_() * 0.16,
                    0.0, 0.014, 0.0);
        }
    }
}
