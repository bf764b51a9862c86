// Stand-in for Jade's IWailaClientRegistration: binds tooltip providers to block classes.
package snownee.jade.api;

import net.minecraft.world.level.block.Block;

public interface IWailaClientRegistration {
	void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> type);
}
