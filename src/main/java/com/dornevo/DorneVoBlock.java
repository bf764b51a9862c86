/*
 * Defines a block with a horizontal facing and a lit flag that owns a DorneVoBlockEntity.
 * Placement, rotation and mirroring only change the facing. A lit state makes client-side
 * particles and an occasional sound. Right-click on the server opens the block entity's menu
 * unless the smelter config switch is off. Replacing the block with another type drops the
 * entity's contents, and only the server side gets a ticker, which runs
 * DorneVoBlockEntity.serverTick.
 */
package com.dornevo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public final class DorneVoBlock extends BaseEntityBlock {
    /**
     * Reuses the shared horizontal facing property, so only the four horizontal directions are
     * valid values.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");

    public DorneVoBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces north and is unlit; both properties must also be declared in the
        // state builder below, or setting them here fails.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, LIT);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The front faces back toward the placing player, opposite their horizontal look
        // direction, and LIT keeps its default of false.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is applied as whatever rotation the mirror maps the current facing to.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Display effects only run while lit, so an unlit block makes no particles or sound.
        if (!state.m_61143_(LIT)) {
            return;
        }

        Direction facing = state.m_61143_(FACING);
        double centerX = pos.m_123341_() + 0.5;
        // The random value is in [0, 1), so y falls between 0.35 and 0.60 above the block's base.
        double y = pos.m_123342_() + 0.35 + random.m_188500_() * 0.25;
        double centerZ = pos.m_123343_() + 0.5;
        // sideways lies in [-0.25, 0.25); a frontOffset of 0.52 sits just past the block face,
        // which is 0.5 from the center.
        double sideways = random.m_188500_() * 0.5 - 0.25;
        double frontOffset = 0.52;

        // The sideways shift runs along the face, not through it: facing east (x step 1, z step 0,
        // axis X) gives x = centerX + 0.52 here and z = centerZ + sideways below.
        double x = centerX + facing.m_122429_() * frontOffset + (facing.m_122434_() == Direction.Axis.Z ? sideways : 0.0);
        double z = centerZ + facing.m_122431_() * frontOffset + (facing.m_122434_() == Direction.Axis.X ? sideways : 0.0);

        level.m_7106_(ParticleTypes.f_123762_, x, y, z, 0.0, 0.0, 0.0);
        // The second particle appears on roughly half of the display ticks.
        if (random.m_188499_()) {
            level.m_7106_(ParticleTypes.f_123744_, x, y, z, 0.0, 0.0, 0.0);
        }

        // About one display tick in ten plays a sound at the block's bottom center, with volume
        // 0.7 and pitch from 0.9 to 1.1.
        if (random.m_188500_() < 0.1) {
            level.m_7785_(
                    centerX,
                    pos.m_123342_(),
                    centerZ,
                    SoundEvents.f_11715_,
                    SoundSource.BLOCKS,
                    0.7F,
                    0.9F + random.m_188501_() * 0.2F,
                    false
            );
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Entity blocks default to no rendered shape, so the model has to be requested explicitly.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DorneVoBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The config check comes before anything else, so a disabled smelter never opens its menu;
        // only the server sends the overlay message, so it is not shown twice.
        if (!GadgetServerConfig.ENABLE_SMELTER.get()) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.enchantment_smelter.smelter_disabled"), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Only the server opens the screen, and the position is sent along so the client can find
        // the same block entity.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof MenuProvider menuProvider) {
                NetworkHooks.openScreen(serverPlayer, menuProvider, pos);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Contents drop only when the block type changes; a state change such as toggling LIT or
        // FACING keeps the inventory in place. The drop has to come before the super call, which
        // removes the block entity.
        if (!oldState.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof DorneVoBlockEntity smelter) {
                smelter.dropContents(level, pos);
            }
        }
        super.m_6810_(oldState, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, and the server gets one only when the type matches the
        // registered smelter block entity type.
        return level.f_46443_
                ? null
                : m_152132_(type, DorneVoMod.ENCHANTMENT_SMELTER_BE.get(), DorneVoBlockEntity::serverTick);
    }
}
