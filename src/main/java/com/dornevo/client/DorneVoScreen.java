/*
 * Client screen for DorneVoMenu that reuses the furnace container texture. The background pass
 * draws the panel, a flame sprite while the menu reports burning, a progress arrow, and a bottle
 * icon carrying the stored count. The labels pass writes the title, the stored count, a status
 * line and any pending output. All values are read from the menu on every frame.
 */
package com.dornevo.client;

import com.dornevo.DorneVoBlockEntity;
import com.dornevo.DorneVoMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class DorneVoScreen extends AbstractContainerScreen<DorneVoMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "minecraft", "textures/gui/container/furnace.png");
    private static final ItemStack DISPLAY_BOTTLE = new ItemStack(Items.f_42590_);
    private static final Component PROCESSING = Component.m_237115_("gui.enchantment_smelter.processing");
    private static final Component NO_ITEM = Component.m_237115_("gui.enchantment_smelter.no_item");

    public DorneVoScreen(DorneVoMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // f_97727_ is also the height of the panel drawn from TEXTURE in the background pass.
        this.f_97727_ = 166;
        this.f_97731_ = 72;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
        if (this.f_97732_.isBurning()) {
            int height = this.f_97732_.flameHeight();
            // The flame is bottom-anchored: both the screen y and the source v move down by 12 -
            // height, drawing height + 1 rows. At height 12 all 13 rows from v 0 show; at height 0
            // only the row at v 12.
            graphics.m_280218_(TEXTURE, this.f_97735_ + 56, this.f_97736_ + 36 + 12 - height,
                    176, 12 - height, 14, height + 1);
        }

        int progress = this.f_97732_.progressWidth();
        if (progress > 0) {
            // The arrow grows rightward from a 1-pixel width at progress 1, and is skipped at 0.
            graphics.m_280218_(TEXTURE, this.f_97735_ + 79, this.f_97736_ + 34,
                    176, 14, progress + 1, 16);
        }

        // Show the stored bottle count in the empty bottle slot
        if (this.f_97732_.storedBottles() > 0
                && !this.f_97732_.m_38853_(DorneVoBlockEntity.BOTTLE_SLOT).m_6657_()) {
            // DISPLAY_BOTTLE is one shared stack used only for drawing; the number shown is the
            // stored count passed as text, not that stack's own count.
            graphics.m_280203_(DISPLAY_BOTTLE, this.f_97735_ + 56, this.f_97736_ + 17);
            graphics.m_280302_(this.f_96547_, DISPLAY_BOTTLE, this.f_97735_ + 56,
                    this.f_97736_ + 17, Integer.toString(this.f_97732_.storedBottles()));
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0x404040, false);
        graphics.m_280614_(this.f_96547_,
                Component.m_237110_("gui.enchantment_smelter.stored", this.f_97732_.storedBottles()),
                8, 61, 0x404040, false);

        int need = this.f_97732_.requiredBottles();
        // Burning takes precedence. Otherwise a need of 0 shows NO_ITEM, and a need of 3 shows the
        // required text with 3.
        Component status = this.f_97732_.isBurning()
                ? PROCESSING
                : need == 0 ? NO_ITEM : Component.m_237110_("gui.enchantment_smelter.required", need);
        graphics.m_280614_(this.f_96547_, status, 82, 18, 0x404040, false);

        // The pending line appears only while pendingOutput is positive.
        if (this.f_97732_.pendingOutput() > 0) {
            graphics.m_280614_(this.f_96547_,
                    Component.m_237110_("gui.enchantment_smelter.pending", this.f_97732_.pendingOutput()),
                    112, 58, 0x404040, false);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before super and m_280072_ after, so what super draws lies above the
        // first and beneath the last.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
