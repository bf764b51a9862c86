/*
 * Draws a container screen from solid fills alone: three linked slots, two arrow buttons and a
 * player inventory grid, with text for the menu's selected enchantment, its next level and its
 * cost. A click inside either arrow's 12 by 14 box sends button id 0 or 1 through the client's
 * menu click call; the hover test in arrow and the hit test in m_6375_ use the same rectangles and
 * must change together.
 */
package com.dornevo.client;

import com.dornevo.MultiplierMenu;
import com.dornevo.MultiplierPolicy;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class MultiplierScreen extends AbstractContainerScreen<MultiplierMenu> {
	public MultiplierScreen(MultiplierMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		// 166 is added to f_97736_ for the bottom edge of the background fills; 73 is the y at
		// which m_280003_ draws f_169604_.
		f_97727_ = 166;
		f_97731_ = 73;
	}

	private void sendButton(int id) {
		// Does nothing if either f_96541_ or its f_91072_ is null; otherwise sends the menu's
		// f_38840_ with the id.
		if (f_96541_ != null && f_96541_.f_91072_ != null) f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
	}

	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		// Fills are layered in order: outer frame, inner panel, top section to y 70, bottom
		// section from 71, then a 2-pixel strip from 69 to 71 drawn last so it covers the top
		// section's last row.
		graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFF17131D);
		graphics.m_280509_(f_97735_ + 2, f_97736_ + 2, f_97735_ + f_97726_ - 2, f_97736_ + f_97727_ - 2, 0xFF4A3E50);
		graphics.m_280509_(f_97735_ + 5, f_97736_ + 5, f_97735_ + f_97726_ - 5, f_97736_ + 70, 0xFF211A29);
		graphics.m_280509_(f_97735_ + 5, f_97736_ + 71, f_97735_ + f_97726_ - 5, f_97736_ + f_97727_ - 5, 0xFF302936);
		graphics.m_280509_(f_97735_ + 5, f_97736_ + 69, f_97735_ + f_97726_ - 5, f_97736_ + 71, 0xFFB76E4D);
		// Three slots 54 pixels apart, joined by two bars across the gaps between their borders.
		slot(graphics, 25, 34);
		slot(graphics, 79, 34);
		slot(graphics, 133, 34);
		graphics.m_280509_(f_97735_ + 47, f_97736_ + 41, f_97735_ + 74, f_97736_ + 44, 0xFF8E4BB1);
		graphics.m_280509_(f_97735_ + 101, f_97736_ + 41, f_97735_ + 128, f_97736_ + 44, 0xFF4AD9D9);
		arrow(graphics, 10, 13, false, mouseX, mouseY);
		arrow(graphics, 154, 13, true, mouseX, mouseY);
		// Three rows of nine at an 18-pixel pitch (y 83, 101, 119), then a separate row at 141,
		// leaving a 4-pixel gap.
		for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) inventorySlot(graphics, 7 + col * 18, 83 + row * 18);
		for (int col = 0; col < 9; col++) inventorySlot(graphics, 7 + col * 18, 141);
	}

	private void slot(GuiGraphics graphics, int x, int y) {
		graphics.m_280509_(f_97735_ + x - 2, f_97736_ + y - 2, f_97735_ + x + 20, f_97736_ + y + 20, 0xFF0E0B11);
		graphics.m_280509_(f_97735_ + x - 1, f_97736_ + y - 1, f_97735_ + x + 19, f_97736_ + y + 19, 0xFFB76E4D);
		graphics.m_280509_(f_97735_ + x, f_97736_ + y, f_97735_ + x + 18, f_97736_ + y + 18, 0xFF3A3040);
	}

	private void inventorySlot(GuiGraphics graphics, int x, int y) {
		graphics.m_280509_(f_97735_ + x, f_97736_ + y, f_97735_ + x + 18, f_97736_ + y + 18, 0xFF17131D);
		graphics.m_280509_(f_97735_ + x + 1, f_97736_ + y + 1, f_97735_ + x + 17, f_97736_ + y + 17, 0xFF514557);
	}

	private void arrow(GuiGraphics graphics, int x, int y, boolean right, int mouseX, int mouseY) {
		boolean hovered = mouseX >= f_97735_ + x && mouseX < f_97735_ + x + 12 && mouseY >= f_97736_ + y && mouseY < f_97736_ + y + 14;
		int color = hovered ? 0xFFFFFFFF : 0xFFD8B9E8;
		// Left arrows span center minus width to center plus 2, right arrows start at center; at x
		// 154 the right arrow's middle row spans 162 to 166 from the left edge.
		int center = f_97735_ + x + (right ? 8 : 3);

		// Triangle built from five rows, widest in the middle
		for (int row = 0; row < 5; row++) {
			// Widths run 0, 1, 2, 1, 0; each row is width plus 2 wide and 2 tall.
			int width = row <= 2 ? row : 4 - row;
			int start = right ? center : center - width;
			graphics.m_280509_(start, f_97736_ + y + 2 + row * 2, start + width + 2, f_97736_ + y + 4 + row * 2, color);
		}
	}

	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Only the primary button within y 13 to 27 is checked; returning true skips the
		// superclass handling for that click.
		if (button == 0 && mouseY >= f_97736_ + 13 && mouseY < f_97736_ + 27) {
			if (mouseX >= f_97735_ + 10 && mouseX < f_97735_ + 22) {
				sendButton(0);
				return true;
			}
			if (mouseX >= f_97735_ + 154 && mouseX < f_97735_ + 166) {
				sendButton(1);
				return true;
			}
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		graphics.m_280614_(f_96547_, f_96539_, 8, 6, 0xFFF3E8F8, false);
		// With a selection, shows its name and next level (current plus 1, as a translation key),
		// plus a cost line only when currentCost is non-null; otherwise shows the no_eligible
		// message.
		if (f_97732_.selectedEnchantment() != null) {
			Component name = Component.m_237115_(f_97732_.selectedEnchantment().m_44704_());
			int next = f_97732_.selectedCurrentLevel() + 1;
			graphics.m_280653_(f_96547_, name.m_6881_().m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + next)), f_97726_ / 2, 16, 0xE9D5FF);
			MultiplierPolicy.Cost cost = f_97732_.currentCost();
			if (cost != null) {
				// The stack exists only to supply the material's display name beside the count.
				ItemStack display = new ItemStack(cost.material(), cost.count());
				graphics.m_280653_(f_96547_, Component.m_237110_("gui.enchantment_smelter.multiplier.cost", cost.count(), display.m_41786_()), f_97726_ / 2, 59, 0xFFE6D9EA);
			}
		} else {
			graphics.m_280653_(f_96547_, Component.m_237115_("gui.enchantment_smelter.multiplier.no_eligible"), f_97726_ / 2, 18, 0xFFAAAA);
		}
		graphics.m_280614_(f_96547_, f_169604_, 8, f_97731_, 0xFFE6D9EA, false);
	}

	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// m_280273_ runs before the superclass pass and m_280072_ after it, so their output lies
		// beneath and above the container contents.
		m_280273_(graphics);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		m_280072_(graphics, mouseX, mouseY);
	}
}
