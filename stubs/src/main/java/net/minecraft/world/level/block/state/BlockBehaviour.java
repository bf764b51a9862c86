// Stand-in for Minecraft's BlockBehaviour: a block's properties, overridable behaviour and its state base.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;
import net.minecraftforge.common.ToolAction;
import org.jetbrains.annotations.Nullable;

public abstract class BlockBehaviour {
	protected final BlockBehaviour.Properties properties;

	protected BlockBehaviour(BlockBehaviour.Properties properties) {
		this.properties = properties;
	}

	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (state.hasBlockEntity() && !state.m_60713_(newState.m_60734_())) {
			level.removeBlockEntity(pos);
		}
	}

	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
	}

	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
									 InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
		return Shapes.m_83048_(0, 0, 0, 1, 1, 1);
	}

	public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
		return properties.hasCollision ? m_5940_(state, getter, pos, context) : Shapes.m_83040_();
	}

	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state;
	}

	public BlockState m_6943_(BlockState state, Mirror mirror) {
		return state;
	}

	@Nullable
	public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
		return null;
	}

	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	public FluidState getFluidState(BlockState state) {
		return Fluids.EMPTY.defaultFluidState();
	}

	public static class Properties {
		MapColor mapColor = MapColor.NONE;
		boolean hasCollision = true;
		boolean canOcclude = true;
		boolean isAir;
		boolean requiresCorrectToolForDrops;
		boolean dropsNothing;
		float destroyTime;
		float explosionResistance;
		ToIntFunction<BlockState> lightEmission = state -> 0;
		SoundType soundType = SoundType.STONE;
		@Nullable String dropsItem;

		public static BlockBehaviour.Properties m_284310_() {
			return new BlockBehaviour.Properties();
		}

		public static BlockBehaviour.Properties m_60926_(BlockBehaviour block) {
			Properties from = block.properties;
			Properties copy = new Properties();
			copy.mapColor = from.mapColor;
			copy.hasCollision = from.hasCollision;
			copy.canOcclude = from.canOcclude;
			copy.isAir = from.isAir;
			copy.requiresCorrectToolForDrops = from.requiresCorrectToolForDrops;
			copy.destroyTime = from.destroyTime;
			copy.explosionResistance = from.explosionResistance;
			copy.lightEmission = from.lightEmission;
			copy.soundType = from.soundType;
			return copy;
		}

		public BlockBehaviour.Properties m_284180_(MapColor color) {
			mapColor = color;
			return this;
		}

		public BlockBehaviour.Properties m_60999_() {
			requiresCorrectToolForDrops = true;
			return this;
		}

		public BlockBehaviour.Properties m_60978_(float strength) {
			return m_60913_(strength, strength);
		}

		public BlockBehaviour.Properties m_60913_(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = Math.max(0.0F, explosionResistance);
			return this;
		}

		public BlockBehaviour.Properties m_60955_() {
			canOcclude = false;
			return this;
		}

		public BlockBehaviour.Properties m_60953_(ToIntFunction<BlockState> light) {
			lightEmission = light;
			return this;
		}

		public BlockBehaviour.Properties m_60918_(SoundType sound) {
			soundType = sound;
			return this;
		}

		public BlockBehaviour.Properties m_222994_() {
			dropsNothing = true;
			return this;
		}

		public BlockBehaviour.Properties noCollission() {
			hasCollision = false;
			canOcclude = false;
			return this;
		}

		public BlockBehaviour.Properties air() {
			isAir = true;
			return this;
		}

		public BlockBehaviour.Properties drops(String itemId) {
			dropsItem = itemId;
			return this;
		}

		public boolean dropsNothing() {
			return dropsNothing;
		}

		@Nullable
		public String dropsItem() {
			return dropsItem;
		}
	}

	public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
			super(owner, values);
		}

		private BlockState self() {
			return (BlockState) this;
		}

		public Block m_60734_() {
			return f_61112_;
		}

		public boolean m_60713_(Block block) {
			return f_61112_ == block;
		}

		public boolean m_204336_(TagKey<Block> tag) {
			return tag.contains(f_61112_);
		}

		@SuppressWarnings("unchecked")
		public Stream<TagKey<Block>> m_204343_() {
			return TagKey.tagsOf(f_61112_).map(tag -> (TagKey<Block>) tag);
		}

		public boolean m_60795_() {
			return f_61112_.properties.isAir;
		}

		public float m_60800_(BlockGetter getter, BlockPos pos) {
			return f_61112_.properties.destroyTime;
		}

		public boolean requiresCorrectToolForDrops() {
			return f_61112_.properties.requiresCorrectToolForDrops;
		}

		public boolean hasBlockEntity() {
			return f_61112_ instanceof EntityBlock;
		}

		public VoxelShape m_60812_(BlockGetter getter, BlockPos pos) {
			// Passes a null collision context, whereas the game passes CollisionContext.empty(),
			// so a block override that reads its context gets null here.
			return f_61112_.m_5939_(self(), getter, pos, null);
		}

		public boolean m_60838_(BlockGetter getter, BlockPos pos) {
			boolean[] full = {false};
			// True only when one box alone spans the whole unit cube. The game compares the
			// complete shape with a full block, so two boxes that together fill the cube count as
			// full there but not here.
			m_60812_(getter, pos).m_83286_((x0, y0, z0, x1, y1, z1) ->
					full[0] |= x0 <= 0 && y0 <= 0 && z0 <= 0 && x1 >= 1 && y1 >= 1 && z1 >= 1);
			return full[0];
		}

		public FluidState m_60819_() {
			return f_61112_.getFluidState(self());
		}

		public BlockState m_60717_(Rotation rotation) {
			return f_61112_.m_6843_(self(), rotation);
		}

		@Nullable
		public MenuProvider getMenuProvider(Level level, BlockPos pos) {
			return f_61112_.m_7246_(self(), level, pos);
		}

		public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
			f_61112_.m_6810_(self(), level, pos, newState, movedByPiston);
		}

		public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
			f_61112_.m_213897_(self(), level, pos, random);
		}

		@Nullable
		public BlockState getToolModifiedState(UseOnContext context, ToolAction action, boolean simulate) {
			return f_61112_.getToolModifiedState(self(), context, action, simulate);
		}
	}
}
