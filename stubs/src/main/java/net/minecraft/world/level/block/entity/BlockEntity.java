// Stand-in for Minecraft's BlockEntity: per-position data of a block, saved to and loaded from NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	@Nullable
	protected Level f_58857_;
	protected final BlockPos f_58858_;
	protected boolean remove;
	private BlockState blockState;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.f_58858_ = pos.m_7949_();
		this.blockState = state;
	}

	public BlockEntityType<?> getType() {
		return type;
	}

	@Nullable
	public Level m_58904_() {
		return f_58857_;
	}

	public void setLevel(Level level) {
		this.f_58857_ = level;
	}

	public BlockPos m_58899_() {
		return f_58858_;
	}

	public BlockState m_58900_() {
		return blockState;
	}

	public void setBlockState(BlockState state) {
		this.blockState = state;
	}

	public void m_6596_() {
		if (f_58857_ != null) {
			m_155232_(f_58857_, f_58858_, blockState);
		}
	}

	/**
	 * Empty here, so setChanged has no effect, whereas Minecraft's marks the chunk unsaved and
	 * updates comparator neighbours.
	 */
	protected static void m_155232_(Level level, BlockPos pos, BlockState state) {
	}

	public boolean isRemoved() {
		return remove;
	}

	public void setRemoved() {
		remove = true;
	}

	public void clearRemoved() {
		remove = false;
	}

	protected void m_183515_(CompoundTag tag) {
	}

	public void m_142466_(CompoundTag tag) {
	}

	public CompoundTag saveWithoutMetadata() {
		CompoundTag tag = new CompoundTag();
		m_183515_(tag);
		return tag;
	}

	public CompoundTag saveWithFullMetadata() {
		CompoundTag tag = saveWithoutMetadata();
		ResourceLocation id = BlockEntityType.getKey(type);
		if (id != null) {
			tag.putString("id", id.toString());
		}
		tag.m_128405_("x", f_58858_.m_123341_());
		tag.m_128405_("y", f_58858_.m_123342_());
		tag.m_128405_("z", f_58858_.m_123343_());
		return tag;
	}

	@Nullable
	public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag) {
		ResourceLocation id = ResourceLocation.m_135820_(tag.getString("id"));
		BlockEntityType<?> type = id == null ? null : BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id);
		BlockEntity blockEntity = type == null ? null : type.create(pos, state);
		if (blockEntity != null) {
			blockEntity.m_142466_(tag);
		}
		return blockEntity;
	}
}
