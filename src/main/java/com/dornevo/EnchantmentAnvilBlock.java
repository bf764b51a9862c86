/*
 * Defines an anvil block variant that takes its facing from the placement context, uses a
 * multi-box outline turned to match that facing, and opens an EnchantmentAnvilMenu. The four
 * facing shapes are built once at class load by rotating the north shape in quarter turns. Outline
 * and collision queries both read the same map, keyed by the stored facing.
 */
package com.dornevo;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public final class EnchantmentAnvilBlock extends AnvilBlock {

    private static final Component TITLE =
            Component.m_237115_("container.enchantment_smelter.enchantment_anvil");
    /**
     * Boxes are given in sixteenths of a block, in the north-facing form; the other facings are
     * derived from it.
     */
    private static final VoxelShape NORTH_SHAPE = Shapes.m_83124_(
            m_49796_(1.5, 0, 2, 14.5, 3, 14),
            m_49796_(2, 3, 2.5, 14, 4.25, 13.5),
            m_49796_(3, 4, 3.5, 13, 5.5, 12.5),
            m_49796_(5, 5.5, 5, 11, 10, 11),
            m_49796_(4, 9.5, 4.25, 12, 10.75, 11.75),
            m_49796_(2, 10.75, 3.5, 14, 11.5, 12.5),
            m_49796_(0, 11.5, 3, 16, 15.5, 13));
    /**
     * Must be declared after NORTH_SHAPE, because static fields initialise in source order and
     * createShapes reads NORTH_SHAPE.
     */
    private static final Map<Direction, VoxelShape> SHAPES = createShapes();

    public EnchantmentAnvilBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockState m_5573_(final BlockPlaceContext context) {
        // The facing written here is the key that SHAPES is later looked up with.
        return m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(final BlockState state, final BlockGetter getter, final BlockPos pos,
                              final CollisionContext context) {
        // SHAPES holds exactly the four horizontal directions, so the lookup relies on the facing
        // property taking one of those.
        return SHAPES.get(state.m_61143_(HorizontalDirectionalBlock.f_54117_));
    }

    @Override
    public VoxelShape m_5939_(final BlockState state, final BlockGetter getter, final BlockPos pos,
                              final CollisionContext context) {
        // Collision reuses the outline, so what the player bumps into matches the drawn selection
        // box.
        return m_5940_(state, getter, pos, context);
    }

    @Override
    public MenuProvider m_7246_(final BlockState state, final Level level, final BlockPos pos) {
        // A new menu is created for each opening, bound through ContainerLevelAccess to this level
        // and position.
        return new SimpleMenuProvider((containerId, inventory, player) ->
                new EnchantmentAnvilMenu(containerId, inventory,
                        ContainerLevelAccess.m_39289_(level, pos)), TITLE);
    }

    private static Map<Direction, VoxelShape> createShapes() {
        final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);
        // Each facing is one more quarter turn of the previous one: north, then east, south and
        // west.
        VoxelShape shape = NORTH_SHAPE;
        shapes.put(Direction.NORTH, shape);
        shape = rotateClockwise(shape);
        shapes.put(Direction.EAST, shape);
        shape = rotateClockwise(shape);
        shapes.put(Direction.SOUTH, shape);
        shape = rotateClockwise(shape);
        shapes.put(Direction.WEST, shape);
        return shapes;
    }

    // Rotates every box of the shape by 90 degrees around the block's vertical axis
    private static VoxelShape rotateClockwise(final VoxelShape shape) {
        // A one-element array serves as the accumulator because the lambda cannot reassign a
        // local; it starts as an empty shape, and each rotated box is unioned into it.
        final VoxelShape[] result = new VoxelShape[]{Shapes.m_83040_()};
        // Maps (x, z) to (1 - z, x): the north base box spanning x 1.5 to 14.5 and z 2 to 14
        // sixteenths becomes x 2 to 14 and z 1.5 to 14.5, with heights unchanged.
        shape.m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> result[0] = Shapes.m_83110_(result[0],
                Shapes.m_83048_(1.0 - maxZ, minY, minX, 1.0 - minZ, maxY, maxX)));
        return result[0];
    }
}
