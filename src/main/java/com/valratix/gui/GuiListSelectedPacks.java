/*
 * Defines the right-hand list, where double-clicking a pack row removes it through unselectPack.
 * Single clicks and other rows are ignored here.
 */
package com.valratix.gui;

import net.minecraft.client.Minecraft;

public class GuiListSelectedPacks extends GuiListPacksBase {
    public GuiListSelectedPacks(Minecraft mc, GuiFastResourcePacks parentScreen, int width, int height, int top, int bottom, int left) {
        super(mc, parentScreen, width, height, top, bottom, 36, left);
    }

    @Override
    protected void func_148144_a(int slotIndex, boolean isDoubleClick, int mouseX, int mouseY) {
        if (slotIndex >= 0 && slotIndex < this.entries.size()) {
            GuiPackListEntry entry = this.entries.get(slotIndex);
            if (isDoubleClick && entry.getEntry().isPack()) {
                this.parentScreen.unselectPack(entry.getEntry());
            }
        }
    }
}
