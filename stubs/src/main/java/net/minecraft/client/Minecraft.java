// Stand-in for Minecraft's client: the level, font, game mode and open screen of an integrated-server client.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
	private static Minecraft instance;
	public final Font f_91062_ = new Font();
	public ClientLevel f_91073_;
	public MultiPlayerGameMode f_91072_;
	public Screen screen;
	private ServerPlayer integratedPlayer;
	private int guiWidth = 427;
	private int guiHeight = 240;

	public static synchronized Minecraft m_91087_() {
		if (instance == null) {
			instance = new Minecraft();
		}
		return instance;
	}

	public void setLevel(Level serverLevel) {
		f_91073_ = serverLevel == null ? null : new ClientLevel(serverLevel);
		f_91072_ = serverLevel == null ? null : new MultiPlayerGameMode(this);
	}

	public void setIntegratedPlayer(ServerPlayer player) {
		integratedPlayer = player;
	}

	public ServerPlayer integratedPlayer() {
		return integratedPlayer;
	}

	/**
	 * Null just closes the screen here; Minecraft instead opens its title screen when no level is
	 * loaded, or the death screen for a dead player.
	 */
	public void setScreen(Screen screen) {
		if (this.screen != null) {
			this.screen.removed();
		}
		this.screen = screen;
		if (screen != null) {
			screen.init(this, guiWidth, guiHeight);
		}
	}

	public GuiGraphics renderScreen(int mouseX, int mouseY, float partialTick) {
		GuiGraphics graphics = new GuiGraphics(new BufferedImage(guiWidth, guiHeight, BufferedImage.TYPE_INT_ARGB));
		if (screen != null) {
			screen.m_88315_(graphics, mouseX, mouseY, partialTick);
		}
		return graphics;
	}

	public void disconnect() {
		MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
		setScreen(null);
		setLevel(null);
		integratedPlayer = null;
	}
}
