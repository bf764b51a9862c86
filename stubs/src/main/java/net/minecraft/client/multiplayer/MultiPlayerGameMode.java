// Stand-in for Minecraft's MultiPlayerGameMode: sends menu clicks straight to the integrated server's player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.*;

public class MultiPlayerGameMode {
	private final Minecraft minecraft;

	public MultiPlayerGameMode(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	private AbstractContainerMenu serverMenu(int containerId) {
		ServerPlayer player = minecraft.integratedPlayer();
		AbstractContainerMenu menu = player == null ? null : player.f_36096_;
		return menu != null && menu.f_38840_ == containerId ? menu : null;
	}

	public void m_105208_(int containerId, int buttonId) {
		AbstractContainerMenu menu = serverMenu(containerId);
		if (menu != null && menu.m_6366_(minecraft.integratedPlayer(), buttonId)) {
			menu.m_38946_();
		}
	}

	/**
	 * Applies the click to the server player's open menu directly; Minecraft clicks the client
	 * menu and sends a packet.
	 */
	public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type) {
		AbstractContainerMenu menu = serverMenu(containerId);
		if (menu != null) {
			menu.m_150399_(slotId, button, type, minecraft.integratedPlayer());
			menu.m_38946_();
		}
	}
}
