// Stand-in for Minecraft's Font: measures and draws text with a java.awt font.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import net.minecraft.network.chat.Component;

public class Font {
	public final int lineHeight = 9;
	private final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
	private final FontMetrics metrics;

	public Font() {
		System.setProperty("java.awt.headless", "true");
		Graphics2D scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		metrics = scratch.getFontMetrics(awtFont);
		scratch.dispose();
	}

	/**
	 * Width comes from a java.awt sans-serif font, so it can differ from Minecraft's glyph widths.
	 */
	public int m_92895_(String text) {
		return metrics.stringWidth(text);
	}

	public int m_92852_(Component text) {
		return m_92895_(text.getString());
	}

	public java.awt.Font awtFont() {
		return awtFont;
	}

	public int ascent() {
		return metrics.getAscent();
	}
}
