package net.minecraft.client.gui;

// Stand-in for Minecraft 1.8.9's GuiTextField: a one-line text box that takes typed keys while focused and
// prints its text when drawn.

public class GuiTextField {
    private static final int KEY_BACK = 14;

    public int field_146209_f;
    public int field_146210_g;

    private final int width;
    private final int height;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.width = width;
        this.height = height;
    }

    public void func_146195_b(boolean focused) {
        this.focused = focused;
    }

    public boolean func_146206_l() {
        return focused;
    }

    public void func_146203_f(int maxLength) {
        this.maxLength = maxLength;
    }

    public String func_146179_b() {
        return text;
    }

    /** Takes a key while focused: Backspace deletes the last character, a printable one is added up to the max length. */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) {
            return false;
        }
        if (keyCode == KEY_BACK) {
            if (!text.isEmpty()) {
                text = text.substring(0, text.length() - 1);
            }
            return true;
        }
        if (typedChar < ' ' || typedChar == 127 || typedChar == '\u00A7') {
            return false;
        }
        if (text.length() < maxLength) {
            text += typedChar;
        }
        return true;
    }

    /** A press inside the box focuses it, one outside unfocuses it. */
    public void func_146192_a(int mouseX, int mouseY, int mouseButton) {
        focused = mouseX >= field_146209_f && mouseX < field_146209_f + width
                && mouseY >= field_146210_g && mouseY < field_146210_g + height;
    }

    public void func_146178_a() {
    }

    public void func_146194_f() {
        System.out.println("field " + field_146209_f + "," + field_146210_g + " [" + text + "]" + (focused ? " focused" : ""));
    }

    public void func_146185_a(boolean drawBackground) {
    }
}
