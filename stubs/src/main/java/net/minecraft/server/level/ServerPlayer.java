// Stand-in for Minecraft's ServerPlayer: a player on the server, with its game mode and the menus it opens.
package net.minecraft.server.level;

import java.util.OptionalInt;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	public final ServerPlayerGameMode f_8941_;
	private int containerCounter;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
		this.f_8941_ = new ServerPlayerGameMode(this);
	}

	@Override
	public MinecraftServer m_20194_() {
		return server;
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	@Override
	public boolean m_5833_() {
		return f_8941_.isSpectator();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (f_36096_ != null && !f_36096_.m_6875_(this)) closeContainer();
		if (f_36096_ != null) f_36096_.m_38946_();
	}

	@Override
	public OptionalInt m_5893_(@Nullable MenuProvider provider) {
		if (provider == null) {
			return OptionalInt.empty();
		}
		closeContainer();
		AbstractContainerMenu menu = provider.m_7208_(nextContainerCounter(), m_150109_(), this);
		if (menu == null) {
			return OptionalInt.empty();
		}
		// No container-open event is posted here, unlike Forge's real player, which posts one once
		// the menu is set.
		f_36096_ = menu;
		openClientMenu(menu, provider.m_5446_(), new FriendlyByteBuf());
		return OptionalInt.of(containerCounter);
	}

	public int nextContainerCounter() {
		return containerCounter = containerCounter % 100 + 1;
	}

	// the client side of an opened menu: built by its type from the extra data, paired and shown in its screen
	public void openClientMenu(AbstractContainerMenu menu, Component title, FriendlyByteBuf extra) {
		if (Minecraft.m_91087_().integratedPlayer() == this && menu.getType() != null) {
			Inventory inventory = new Inventory(this);
			AbstractContainerMenu client = menu.getType().create(menu.f_38840_, inventory, extra);
			menu.setPairedClient(client);
			MenuScreens.open(menu.getType(), client, inventory, title);
		}
	}
}
