/*
 * Defines the shared list for both columns. It keeps its own entries list and overrides size,
 * lookup and width so GuiFastResourcePacks can fill it and place it in a column. Callers clear and
 * re-add entries rather than edit rows in place.
 */
package com.valratix.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiListExtended;

public abstract class GuiListPacksBase extends GuiListExtended {
    protected final GuiFastResourcePacks parentScreen;
    protected final List<GuiPackListEntry> entries = new ArrayList<GuiPackListEntry>();
    protected final int customWidth;
    protected final int customLeft;

    public GuiListPacksBase(Minecraft mc, GuiFastResourcePacks parentScreen, int width, int height, int top, int bottom, int slotHeight, int left) {
        super(mc, width, height, top, bottom, slotHeight);
        this.parentScreen = parentScreen;
        this.customWidth = width;
        this.customLeft = left;

        // Overwrites the horizontal bounds the superclass set, so the list spans left to left +
        // width; for example 248 to 464.
        this.field_148152_e = left;
        this.field_148151_d = left + width;
    }

    public void clearEntries() {
        this.entries.clear();
    }

    public void addEntry(GuiPackListEntry entry) {
        this.entries.add(entry);
    }

    @Override
    public GuiListExtended.IGuiListEntry func_148180_b(int index) {
        // Out-of-range indexes return null instead of throwing.
        if (index >= 0 && index < this.entries.size()) {
            return this.entries.get(index);
        }
        return null;
    }

    @Override
    protected int func_148127_b() {
        return this.entries.size();
    }

    @Override
    public int func_148139_c() {
        // Rows are 10 pixels narrower than the column.
        return this.customWidth - 10;
    }

    @Override
    protected int func_148137_d() {
        // Placed 6 pixels inside the list's right edge rather than at the superclass position.
        return this.customLeft + this.customWidth - 6;
    }
}
