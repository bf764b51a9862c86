/*
 * Defines a block that faces a horizontal direction, carries a MultiplierBlockEntity, and opens a
 * MultiplierMenu when used, provided GadgetServerConfig.ENABLE_MULTIPLIER allows it. Facing is
 * chosen at placement and kept in step through rotation and mirroring. A ticker is handed out only
 * on the level.f_46443_ side, where it drives MultiplierBlockEntity.clientTick.
 */
package com.dornevo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public final class MultiplierBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    private static final Component TITLE = Component.m_237115_("container.enchantment_smelter.multiplier");

    public MultiplierBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces north until placement chooses a direction.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING has to be part of the state definition for the calls that set or read it to work.
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing comes from the placement context's m_8125_ direction, turned by m_122424_.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is turned into the matching rotation for the current facing, then applied
        // through m_60717_.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MultiplierBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // Only the f_46443_ side gets a ticker, and only for the MULTIPLIER_BE type. Returning
        // null anywhere else means the entity is not ticked there.
        if (level.f_46443_ && type == DorneVoMod.MULTIPLIER_BE.get()) {
            return (tickLevel, tickPos, tickState, tickEntity) -> MultiplierBlockEntity.clientTick(
                    tickLevel, tickPos, tickState, (MultiplierBlockEntity) tickEntity);
        }
        return null;
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // The menu is built only when opened, bound to this level and position through
        // ContainerLevelAccess.
        return new SimpleMenuProvider(
                (id, inventory, player) -> new MultiplierMenu(
                        id, inventory, ContainerLevelAccess.m_39289_(level, pos)),
                TITLE);
    }

    @Override
    public InteractionResult m_6227_(
            BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // When the config disables the block, the non-f_46443_ side sends the player a message
        // instead of opening the menu. Both paths return the same m_19078_(level.f_46443_) result.
        if (!GadgetServerConfig.ENABLE_MULTIPLIER.get()) {
            if (!level.f_46443_) {
                player.m_5661_(
                        Component.m_237115_("message.enchantment_smelter.multiplier_disabled"), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (!level.f_46443_) {
            // Only the non-f_46443_ side opens the menu, through m_5893_.
            player.m_5893_(m_7246_(state, level, pos));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
