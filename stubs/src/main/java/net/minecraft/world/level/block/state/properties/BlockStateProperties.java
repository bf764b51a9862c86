// Stand-in for Minecraft's BlockStateProperties: the shared block-state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Only four of Minecraft's many shared properties appear here.
 */
public class BlockStateProperties {
	public static final IntegerProperty f_61407_ = IntegerProperty.m_61631_("age", 0, 3);
	public static final DirectionProperty HORIZONTAL_FACING =
			DirectionProperty.create("facing", d -> d.m_122434_() != Direction.Axis.Y);
	public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");
	public static final IntegerProperty LEVEL = IntegerProperty.m_61631_("level", 0, 15);
}
