// Stand-in for JEI's IDrawable: something that draws itself at a position.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
	void draw(GuiGraphics graphics, int x, int y);
}
