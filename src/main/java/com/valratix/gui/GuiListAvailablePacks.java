/*
 * Defines the left-hand list, which uses 36-pixel rows and reacts only to double-clicks. A
 * double-clicked folder gets the click forwarded to its entry with x made relative to customLeft;
 * a double-clicked pack is handed to selectPack.
 */
package com.valratix.gui;

import net.minecraft.client.Minecraft;

public class GuiListAvailablePacks extends GuiListPacksBase {
    public GuiListAvailablePacks(Minecraft mc, GuiFastResourcePacks parentScreen, int width, int height, int top, int bottom, int left) {
        super(mc, parentScreen, width, height, top, bottom, 36, left);
    }

    @Override
    protected void func_148144_a(int slotIndex, boolean isDoubleClick, int mouseX, int mouseY) {
        if (slotIndex >= 0 && slotIndex < this.entries.size()) {
            GuiPackListEntry entry = this.entries.get(slotIndex);
            if (isDoubleClick) {
                if (entry.getEntry().isFolder()) {
                    entry.func_148278_a(slotIndex, mouseX, mouseY, 0, mouseX - this.customLeft, mouseY);
                } else if (entry.getEntry().isPack()) {
                    this.parentScreen.selectPack(entry.getEntry());
                }
            }
        }
    }
}
