// Stand-in for Minecraft's GuiGraphics: draws rectangles, textures, items and text into a BufferedImage.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import javax.imageio.ImageIO;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector4f;

/**
 * Paints into a BufferedImage with AWT through the top pose matrix, unlike Minecraft, which draws
 * with the GPU, and records every drawn string in texts. Textures load from the classpath once and
 * are cached; a missing one is silently skipped. Items are drawn as their flat item texture rather
 * than their model.
 */
public class GuiGraphics {
	private static final Map<ResourceLocation, Optional<BufferedImage>> TEXTURES = new HashMap<>();
	private final BufferedImage image;
	private final Graphics2D graphics;
	private final PoseStack pose = new PoseStack();
	private final List<String> texts = new ArrayList<>();

	public GuiGraphics(BufferedImage image) {
		this.image = image;
		this.graphics = image.createGraphics();
	}

	public BufferedImage image() {
		return image;
	}

	public PoseStack pose() {
		return pose;
	}

	public List<String> texts() {
		return texts;
	}

	private int[] at(float x, float y) {
		Vector4f p = pose.m_85850_().m_252922_().transform(new Vector4f(x, y, 0.0F, 1.0F));
		return new int[] {Math.round(p.x), Math.round(p.y)};
	}

	public void m_280509_(int x1, int y1, int x2, int y2, int color) {
		int[] a = at(x1, y1), b = at(x2, y2);
		graphics.setColor(new Color(color, true));
		graphics.fillRect(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1]));
	}

	public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
		for (int y = y1; y < y2; y++) {
			float t = y2 - y1 <= 1 ? 0.0F : (float) (y - y1) / (y2 - y1 - 1);
			int color = 0;
			for (int shift = 0; shift < 32; shift += 8) {
				int from = colorFrom >>> shift & 0xFF, to = colorTo >>> shift & 0xFF;
				color |= Math.round(from + (to - from) * t) << shift;
			}
			m_280509_(x1, y, x2, y + 1, color);
		}
	}

	public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
		BufferedImage source = texture(texture);
		if (source == null) {
			return;
		}
		float sx = source.getWidth() / 256.0F, sy = source.getHeight() / 256.0F;
		int[] a = at(x, y), b = at(x + width, y + height);
		graphics.drawImage(source, a[0], a[1], b[0], b[1], Math.round(u * sx), Math.round(v * sy),
				Math.round((u + width) * sx), Math.round((v + height) * sy), null);
	}

	private static BufferedImage texture(ResourceLocation location) {
		return TEXTURES.computeIfAbsent(location, loc -> {
			String path = "assets/" + loc.m_135827_() + "/" + loc.m_135815_();
			try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
				return in == null ? Optional.empty() : Optional.ofNullable(ImageIO.read(in));
			} catch (IOException e) {
				throw new UncheckedIOException(path, e);
			}
		}).orElse(null);
	}

	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
		return m_280056_(font, text.getString(), x, y, color, shadow);
	}

	public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
		if (text == null) {
			return 0;
		}
		texts.add(text);
		if ((color & 0xFC000000) == 0) {
			color |= 0xFF000000;
		}
		if (shadow) {
			paint(font, text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
		}
		paint(font, text, x, y, color);
		return x + font.m_92895_(text) + (shadow ? 1 : 0);
	}

	private void paint(Font font, String text, int x, int y, int color) {
		int[] p = at(x, y);
		graphics.setFont(font.awtFont());
		graphics.setColor(new Color(color, true));
		graphics.drawString(text, p[0], p[1] + font.ascent());
	}

	public void m_280653_(Font font, Component text, int x, int y, int color) {
		m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
	}

	/**
	 * Draws one flat background with the lines at x + 12, y - 12, without Minecraft's frame and
	 * without moving the tooltip to keep it on screen.
	 */
	public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
		if (lines.isEmpty()) {
			return;
		}
		int width = lines.stream().mapToInt(font::m_92852_).max().orElse(0);
		int left = x + 12, top = y - 12, height = lines.size() * (font.lineHeight + 1) - 1;
		m_280509_(left - 3, top - 3, left + width + 3, top + height + 3, 0xF0100010);
		for (int i = 0; i < lines.size(); i++) {
			m_280614_(font, lines.get(i), left, top + i * (font.lineHeight + 1), 0xFFFFFF, true);
		}
	}

	public void m_280203_(ItemStack stack, int x, int y) {
		if (stack.m_41619_()) {
			return;
		}
		ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(stack.m_41720_());
		BufferedImage icon = id == null ? null
				: texture(new ResourceLocation(id.m_135827_(), "textures/item/" + id.m_135815_() + ".png"));
		if (icon != null) {
			int[] a = at(x, y), b = at(x + 16, y + 16);
			graphics.drawImage(icon, a[0], a[1], b[0] - a[0], b[1] - a[1], null);
		}
	}

	public void m_280302_(Font font, ItemStack stack, int x, int y, String text) {
		if (stack.m_41619_()) {
			return;
		}
		if (stack.m_41613_() != 1 || text != null) {
			String count = text == null ? String.valueOf(stack.m_41613_()) : text;
			m_280056_(font, count, x + 19 - 2 - font.m_92895_(count), y + 6 + 3, 0xFFFFFF, true);
		}
		int max = stack.m_41776_(), damage = stack.m_41773_();
		if (stack.m_41763_() && damage > 0) {
			int bar = Math.round(13.0F - damage * 13.0F / max);
			m_280509_(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
			m_280509_(x + 2, y + 13, x + 2 + bar, y + 14, Color.HSBtoRGB(Math.max(0.0F, (max - damage) / (float) max) / 3.0F, 1.0F, 1.0F));
		}
	}
}
