// Stand-in for Minecraft's AbstractContainerScreen: draws a menu's background, slot items, labels and tooltip.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
	protected int f_97726_ = 176;
	protected int f_97727_ = 166;
	protected int titleLabelX = 8;
	protected int titleLabelY = 6;
	protected int inventoryLabelX = 8;
	protected int f_97731_;
	protected final T f_97732_;
	protected final Component f_169604_;
	protected int f_97735_;
	protected int f_97736_;
	protected Slot hoveredSlot;

	public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.f_97732_ = menu;
		this.f_169604_ = Component.m_237115_("container.inventory");
		this.f_97731_ = f_97727_ - 94;
	}

	@Override
	public T getMenu() {
		return f_97732_;
	}

	@Override
	protected void init() {
		f_97735_ = (width - f_97726_) / 2;
		f_97736_ = (height - f_97727_) / 2;
	}

	protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

	/**
	 * Draws no item carried on the cursor; Minecraft's screen draws it at the mouse.
	 */
	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_7286_(graphics, partialTick, mouseX, mouseY);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		graphics.pose().m_85836_();
		graphics.pose().m_252880_(f_97735_, f_97736_, 0.0F);
		hoveredSlot = slotAt(mouseX, mouseY);
		for (Slot slot : f_97732_.f_38839_) {
			graphics.m_280203_(slot.m_7993_(), slot.x, slot.y);
			graphics.m_280302_(f_96547_, slot.m_7993_(), slot.x, slot.y, null);
			if (slot == hoveredSlot) {
				graphics.m_280509_(slot.x, slot.y, slot.x + 16, slot.y + 16, 0x80FFFFFF);
			}
		}
		m_280003_(graphics, mouseX, mouseY);
		graphics.pose().m_85849_();
	}

	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		graphics.m_280614_(f_96547_, f_96539_, titleLabelX, titleLabelY, 0x404040, false);
		graphics.m_280614_(f_96547_, f_169604_, inventoryLabelX, f_97731_, 0x404040, false);
	}

	/**
	 * Shows only the name, even when an item is carried; Minecraft shows the full tooltip, only
	 * with nothing carried.
	 */
	protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
		if (hoveredSlot != null && hoveredSlot.m_6657_()) {
			graphics.renderComponentTooltip(f_96547_, List.of(hoveredSlot.m_7993_().m_41786_()), mouseX, mouseY);
		}
	}

	private Slot slotAt(double mouseX, double mouseY) {
		for (Slot slot : f_97732_.f_38839_) {
			double x = mouseX - f_97735_, y = mouseY - f_97736_;
			if (x >= slot.x - 1 && x < slot.x + 17 && y >= slot.y - 1 && y < slot.y + 17) {
				return slot;
			}
		}
		return null;
	}

	/**
	 * Every slot click is a plain PICKUP; Minecraft's screen also handles quick-move, dragging and
	 * dropping outside.
	 */
	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		Slot slot = slotAt(mouseX, mouseY);
		if (slot != null && f_96541_ != null && f_96541_.f_91072_ != null) {
			f_96541_.f_91072_.handleInventoryMouseClick(f_97732_.f_38840_, slot.index, button,
					ClickType.PICKUP);
			return true;
		}
		return mouseX >= f_97735_ && mouseX < f_97735_ + f_97726_ && mouseY >= f_97736_ && mouseY < f_97736_ + f_97727_;
	}
}
