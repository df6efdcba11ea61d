/*
 * Rows sit where the game's list puts them, with no scroll offset. Drawing stops at the first row
 * not wholly above bottom, and each row gets false for selected, where the game passes true for
 * the row under the mouse.
 */
package net.minecraft.client.gui;

// Stand-in for Minecraft 1.8.9's GuiListExtended: a list of rows between top and bottom, without scrolling. Drawing
// and pressing place row i at the same x,y: centred between left and right, slotHeight apart below top + 4.

import net.minecraft.client.Minecraft;

public abstract class GuiListExtended {
    protected final int width;
    protected final int top;
    protected final int bottom;
    protected final int slotHeight;
    public int field_148152_e;
    public int field_148151_d;

    /**
     * The Minecraft and height arguments are ignored here; the game's list keeps both.
     */
    public GuiListExtended(Minecraft mc, int width, int height, int top, int bottom, int slotHeight) {
        this.width = width;
        this.top = top;
        this.bottom = bottom;
        this.slotHeight = slotHeight;
        this.field_148152_e = 0;
        this.field_148151_d = width;
    }

    public abstract IGuiListEntry func_148180_b(int index);

    protected abstract int func_148127_b();

    public int func_148139_c() {
        return 220;
    }

    protected int func_148137_d() {
        return width / 2 + 124;
    }

    protected void func_148144_a(int slotIndex, boolean isDoubleClick, int mouseX, int mouseY) {
    }

    private int rowX() {
        return (field_148152_e + field_148151_d - func_148139_c()) / 2 + 2;
    }

    private int rowY(int slotIndex) {
        return top + 4 + slotIndex * slotHeight;
    }

    /** The row under the point, or -1. */
    private int slotAt(int mouseX, int mouseY) {
        if (mouseX < rowX() || mouseX > rowX() + func_148139_c() || mouseY < top + 4) {
            return -1;
        }
        int slotIndex = (mouseY - top - 4) / slotHeight;
        return slotIndex < func_148127_b() && rowY(slotIndex) + slotHeight <= bottom ? slotIndex : -1;
    }

    public boolean func_148179_a(int mouseX, int mouseY, int mouseEvent) {
        int slotIndex = slotAt(mouseX, mouseY);
        return slotIndex >= 0 && func_148180_b(slotIndex).func_148278_a(
                slotIndex, mouseX, mouseY, mouseEvent, mouseX - rowX(), mouseY - rowY(slotIndex));
    }

    public boolean func_148181_b(int mouseX, int mouseY, int mouseEvent) {
        for (int i = 0; i < func_148127_b(); i++) {
            func_148180_b(i).func_148277_b(i, mouseX, mouseY, mouseEvent, mouseX - rowX(), mouseY - rowY(i));
        }
        return false;
    }

    /** Mouse wheel and dragging: nothing to do in the text host. */
    public void func_178039_p() {
    }

    public void func_148128_a(int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < func_148127_b() && rowY(i) + slotHeight <= bottom; i++) {
            func_148180_b(i).func_180790_a(i, rowX(), rowY(i), func_148139_c(), slotHeight, mouseX, mouseY, false);
        }
    }

    public interface IGuiListEntry {
        void func_180790_a(int slotIndex, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean isSelected);

        boolean func_148278_a(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX, int relativeY);

        void func_148277_b(int slotIndex, int x, int y, int mouseEvent, int relativeX, int relativeY);

        void func_178011_a(int slotIndex, int x, int y);
    }
}
