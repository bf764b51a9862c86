// Stand-in for Forge's NetworkHooks: opens a menu on the server and its paired client menu and screen.
package net.minecraftforge.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.*;

public class NetworkHooks {
	/**
	 * Unlike Forge, this posts no PlayerContainerEvent.Open.
	 */
	public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
		if (player.m_9236_().f_46443_) {
			return;
		}
		player.closeContainer();
		AbstractContainerMenu menu = provider.m_7208_(player.nextContainerCounter(), player.m_150109_(), player);
		if (menu == null) {
			return;
		}
		player.f_36096_ = menu;
		FriendlyByteBuf buffer = new FriendlyByteBuf();
		buffer.m_130064_(pos);
		player.openClientMenu(menu, provider.m_5446_(), buffer);
	}
}
