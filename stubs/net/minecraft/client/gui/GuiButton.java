package net.minecraft.client.gui;

// Stand-in for Minecraft 1.8.9's GuiButton: a labelled rectangle that GuiScreen presses and prints.

public class GuiButton {
    public int field_146127_k;
    public boolean field_146124_l = true;

    final int x;
    final int y;
    private final int width;
    private final int height;
    final String label;

    public GuiButton(int id, int x, int y, int width, int height, String label) {
        this.field_146127_k = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
    }

    /**
     * Bounds only; the game's mousePressed also checks enabled and visible.
     */
    boolean contains(int mouseX, int mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
