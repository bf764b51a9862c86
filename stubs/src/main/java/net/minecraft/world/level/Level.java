// Stand-in for Minecraft's Level: a world's blocks, block entities, entities, scheduled ticks, time and particles.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("overworld"));
	public final boolean f_46443_;
	public RandomSource f_46441_ = RandomSource.create();
	private final ResourceKey<Level> dimension;
	private final GameRules gameRules = new GameRules();
	private final DamageSources damageSources = new DamageSources();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final Map<BlockPos, BlockEntityTicker<?>> tickers = new LinkedHashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
	private final List<Particle> particles = new ArrayList<>();
	private long gameTime;

	protected Level(ResourceKey<Level> dimension, boolean clientSide) {
		this.dimension = dimension;
		this.f_46443_ = clientSide;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	public GameRules m_46469_() {
		return gameRules;
	}

	public DamageSources m_269111_() {
		return damageSources;
	}

	public long m_46467_() {
		return gameTime;
	}

	public void setGameTime(long time) {
		gameTime = time;
	}

	@Override
	public boolean isClientSide() {
		return f_46443_;
	}

	@Override
	public RandomSource m_213780_() {
		return f_46441_;
	}

	/**
	 * Always null in this stub, whereas Minecraft's server level returns its running server.
	 */
	@Nullable
	@Override
	public MinecraftServer m_7654_() {
		return null;
	}

	/**
	 * Fixed for every dimension here, whereas Minecraft takes the height and floor from the
	 * dimension type.
	 */
	@Override
	public int getHeight() {
		return 384;
	}

	@Override
	public int m_141937_() {
		return -64;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		BlockState state = blocks.get(pos.m_7949_());
		return state == null ? Blocks.AIR.m_49966_() : state;
	}

	@Override
	public FluidState m_6425_(BlockPos pos) {
		return m_8055_(pos).m_60819_();
	}

	@Nullable
	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos.m_7949_());
	}

	/**
	 * The flags are ignored: this stub runs none of the neighbour updates, onPlace calls or client
	 * syncing that Minecraft drives from them.
	 */
	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		if (isOutsideBuildHeight(pos.m_123342_())) {
			return false;
		}
		BlockPos key = pos.m_7949_();
		BlockState old = m_8055_(key);
		if (old == state) {
			return false;
		}
		if (state.m_60795_()) {
			blocks.remove(key);
		} else {
			blocks.put(key, state);
		}
		if (!f_46443_) {
			old.onRemove(this, key, state, false);
		} else if (!old.m_60713_(state.m_60734_()) && old.hasBlockEntity()) {
			removeBlockEntity(key);
		}
		if (state.m_60734_() instanceof EntityBlock entityBlock && m_8055_(key) == state) {
			BlockEntity blockEntity = blockEntities.get(key);
			if (blockEntity == null) {
				blockEntity = entityBlock.m_142194_(key, state);
				if (blockEntity != null) {
					setBlockEntity(blockEntity);
				}
			} else {
				blockEntity.setBlockState(state);
				updateTicker(blockEntity);
			}
		}
		return true;
	}

	/**
	 * Minecraft puts the fluid's own block in place, so a waterlogged block becomes water. This
	 * stub instead leaves any block that holds fluid unchanged, so the call returns false.
	 * isMoving is ignored.
	 */
	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		return m_7731_(pos, m_6425_(pos).m_76178_() ? Blocks.AIR.m_49966_() : m_8055_(pos), 3);
	}

	@Override
	public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity entity) {
		BlockState state = m_8055_(pos);
		if (state.m_60795_()) {
			return false;
		}
		if (drop) {
			Block.m_49881_(state, this, pos, m_7702_(pos), entity, ItemStack.f_41583_);
		}
		boolean changed = removeBlock(pos, false);
		if (changed) {
			m_220407_(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.m_223719_(entity, state));
		}
		return changed;
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		BlockPos pos = blockEntity.m_58899_();
		if (!(m_8055_(pos).m_60734_() instanceof EntityBlock)) {
			return;
		}
		blockEntity.setLevel(this);
		blockEntity.clearRemoved();
		BlockEntity previous = blockEntities.put(pos, blockEntity);
		if (previous != null && previous != blockEntity) {
			previous.setRemoved();
		}
		updateTicker(blockEntity);
	}

	public void removeBlockEntity(BlockPos pos) {
		BlockEntity removed = blockEntities.remove(pos.m_7949_());
		if (removed != null) {
			removed.setRemoved();
		}
		tickers.remove(pos.m_7949_());
	}

	private void updateTicker(BlockEntity blockEntity) {
		BlockState state = blockEntity.m_58900_();
		BlockEntityTicker<?> ticker = state.m_60734_() instanceof EntityBlock entityBlock
				? entityBlock.m_142354_(this, state, blockEntity.getType()) : null;
		if (ticker == null) {
			tickers.remove(blockEntity.m_58899_());
		} else {
			tickers.put(blockEntity.m_58899_(), ticker);
		}
	}

	public void tickBlockEntities() {
		for (BlockPos pos : new ArrayList<>(tickers.keySet())) {
			BlockEntityTicker<?> ticker = tickers.get(pos);
			BlockEntity blockEntity = blockEntities.get(pos);
			if (ticker != null && blockEntity != null && !blockEntity.isRemoved()
					&& blockEntity.getType().isValid(blockEntity.m_58900_())) {
				runTicker(ticker, blockEntity);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void runTicker(BlockEntityTicker<T> ticker, BlockEntity blockEntity) {
		ticker.tick(this, blockEntity.m_58899_(), blockEntity.m_58900_(), (T) blockEntity);
	}

	@Override
	public void m_186460_(BlockPos pos, Block block, int delay) {
		BlockPos key = pos.m_7949_();
		if (scheduledTicks.stream().noneMatch(tick -> tick.pos().equals(key) && tick.block() == block)) {
			scheduledTicks.add(new ScheduledTick(key, block, gameTime + delay));
		}
	}

	protected List<ScheduledTick> takeDueTicks() {
		List<ScheduledTick> due = new ArrayList<>(scheduledTicks.stream().filter(t -> t.dueTime() <= gameTime).toList());
		scheduledTicks.removeAll(due);
		due.sort(Comparator.comparingLong(ScheduledTick::dueTime));
		return due;
	}

	@Override
	public List<Entity> entities() {
		return Collections.unmodifiableList(entities);
	}

	@Override
	public List<? extends Player> m_6907_() {
		return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
	}

	@Override
	public boolean m_7967_(Entity entity) {
		if (entities.contains(entity) || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
			return false;
		}
		entities.add(entity);
		return true;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	/**
	 * Particles are stored for reading through particles() instead of being rendered; on the
	 * server they are dropped, as in Minecraft.
	 */
	@Override
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		if (f_46443_) {
			particles.add(new Particle(particle, x, y, z, dx, dy, dz));
		}
	}

	public List<Particle> particles() {
		return particles;
	}

	/**
	 * Sounds, level events and game events do nothing here, whereas Minecraft plays or sends them.
	 */
	@Override
	public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source,
						float volume, float pitch, boolean distanceDelay) {
	}

	@Override
	public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) {
	}

	@Override
	public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) {
	}

	public record ScheduledTick(BlockPos pos, Block block, long dueTime) {
	}

	public record Particle(ParticleOptions type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
	}
}
