// Stand-in for Minecraft's Block: a block type with its state definition, default state, drops (a mod's from its loot table) and tool changes.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.*;
import net.minecraftforge.common.*;
import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
	public static final int f_152394_ = 2;
	public static final int f_152402_ = 3;
	public static final Map<Block, List<ItemStack>> LOOT_TABLES = new HashMap<>();
	protected final StateDefinition<Block, BlockState> f_49792_;
	private BlockState defaultState;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		m_7926_(builder);
		f_49792_ = builder.create(BlockState::new);
		m_49959_(f_49792_.m_61090_());
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void m_49959_(BlockState state) {
		defaultState = state;
	}

	public final BlockState m_49966_() {
		return defaultState;
	}

	public static VoxelShape m_49796_(double x0, double y0, double z0, double x1, double y1, double z1) {
		return Shapes.m_83048_(x0 / 16.0, y0 / 16.0, z0 / 16.0, x1 / 16.0, y1 / 16.0, z1 / 16.0);
	}

	@Nullable
	public BlockState m_5573_(BlockPlaceContext context) {
		return m_49966_();
	}

	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
	}

	@Override
	public Item m_5456_() {
		ResourceLocation id = BuiltInRegistries.BLOCK.m_7981_(this);
		Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
		return item == null ? Items.AIR : item;
	}

	/**
	 * Minecraft rolls each block's loot table, but this stub ignores the tool, the entity and the
	 * block entity. A block outside the minecraft namespace gets copies of its LOOT_TABLES list,
	 * or nothing if it has none. A vanilla block gets one stack of its drops item, else of its own
	 * item, else nothing.
	 */
	public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos,
											@Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
		Block block = state.m_60734_();
		if (block.properties.dropsNothing()) {
			return List.of();
		}
		if (!BuiltInRegistries.BLOCK.m_7981_(block).m_135827_().equals("minecraft")) {
			return LOOT_TABLES.getOrDefault(block, List.of()).stream().map(ItemStack::m_41777_).toList();
		}
		String dropId = block.properties.dropsItem();
		Item item = dropId == null ? null : BuiltInRegistries.ITEM.get(new ResourceLocation(dropId));
		if (item == null) {
			item = block.m_5456_();
		}
		return item == Items.AIR ? List.of() : List.of(new ItemStack(item));
	}

	public static void m_49881_(BlockState state, Level level, BlockPos pos,
								@Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
		if (level instanceof ServerLevel serverLevel) {
			m_49874_(state, serverLevel, pos, blockEntity, entity, tool).forEach(stack -> m_49840_(level, pos, stack));
		}
	}

	public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
		if (level.f_46443_ || stack.m_41619_() || !level.m_46469_().m_46207_(GameRules.RULE_DOBLOCKDROPS)) {
			return;
		}
		double x = pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
		double y = pos.m_123342_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
		double z = pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
		level.m_7967_(new ItemEntity(level, x, y, z, stack));
	}

	/**
	 * Only drops resources, whereas Minecraft also awards the mined-block statistic and adds food
	 * exhaustion here.
	 */
	public void m_6240_(Level level, Player player, BlockPos pos, BlockState state,
						@Nullable BlockEntity blockEntity, ItemStack tool) {
		m_49881_(state, level, pos, blockEntity, player, tool);
	}

	@Nullable
	public BlockState getToolModifiedState(BlockState state, UseOnContext context, ToolAction action, boolean simulate) {
		if (!context.getItemInHand().canPerformAction(action)) {
			return null;
		}
		Block result = null;
		if (action == ToolActions.AXE_STRIP) {
			result = Blocks.STRIPPABLES.get(this);
		} else if (action == ToolActions.SHOVEL_FLATTEN) {
			result = Blocks.FLATTENABLES.get(this);
		} else if (action == ToolActions.HOE_TILL && context.getClickedFace() != Direction.DOWN
				&& context.getLevel().m_8055_(context.getClickedPos().m_7494_()).m_60795_()) {
			result = Blocks.TILLABLES.get(this);
		}
		return result == null ? null : result.m_49966_();
	}

	@Override
	public String toString() {
		return "Block{" + BuiltInRegistries.BLOCK.m_7981_(this) + "}";
	}
}
