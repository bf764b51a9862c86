// Stand-in for Minecraft's CampfireBlock: a lit/unlit fire block with a cooking block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.gameevent.GameEvent;
import org.jetbrains.annotations.Nullable;

public class CampfireBlock extends BaseEntityBlock {
	public static final BooleanProperty f_51227_ = BlockStateProperties.LIT;
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

	public CampfireBlock(BlockBehaviour.Properties properties) {
		super(properties);
		m_49959_(f_49792_.m_61090_().m_61124_(f_51227_, true).m_61124_(FACING, Direction.NORTH));
	}

	/**
	 * Only lit and facing exist here, whereas Minecraft's campfire also has signal-fire and
	 * waterlogged properties.
	 */
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_51227_, FACING);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new CampfireBlockEntity(pos, state);
	}

	public static boolean m_51319_(BlockState state) {
		return state.m_60734_() instanceof CampfireBlock && state.m_61143_(f_51227_);
	}

	public static void m_152749_(@Nullable Entity entity, LevelAccessor level, BlockPos pos, BlockState state) {
		if (level.isClientSide()) {
			RandomSource random = level.m_213780_();
			for (int i = 0; i < 20; i++) {
				level.m_7106_(ParticleTypes.f_123777_,
						pos.m_123341_() + 0.5 + (random.m_188500_() - 0.5) / 1.5,
						pos.m_123342_() + random.m_188500_() + random.m_188500_(),
						pos.m_123343_() + 0.5 + (random.m_188500_() - 0.5) / 1.5, 0.0, 0.07, 0.0);
			}
		}
		if (level.m_7702_(pos) instanceof CampfireBlockEntity campfire) {
			campfire.dowse();
		}
		level.m_220407_(GameEvent.f_157792_, pos, GameEvent.Context.m_223719_(entity, state));
	}
}
