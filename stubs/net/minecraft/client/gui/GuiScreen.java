package net.minecraft.client.gui;

// Stand-in for Minecraft 1.8.9's GuiScreen: a screen with buttons. The host hands it its mouse events and typed
// keys; drawing prints each button with its x,y and whether it is enabled.

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    /** The mouse event the host is delivering, read by func_146274_d. */
    public static int eventX;
    public static int eventY;
    public static int eventButton;
    public static boolean eventPressed;

    protected Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected FontRenderer field_146289_q;
    protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();

    /** Called by the game as it opens the screen: gives it the game, its font and size, then lays it out. */
    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    /** The host delivers a typed key. */
    public void typeKey(char typedChar, int keyCode) throws IOException {
        func_73869_a(typedChar, keyCode);
    }

    public void func_73866_w_() {
    }

    public void func_146281_b() {
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) {
            return;
        }
        for (GuiButton button : field_146292_n) {
            if (button.field_146124_l && button.contains(mouseX, mouseY)) {
                func_146284_a(button);
                return;
            }
        }
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {
    }

    public void func_146274_d() throws IOException {
        if (eventPressed) {
            func_73864_a(eventX, eventY, eventButton);
        } else {
            func_146286_b(eventX, eventY, eventButton);
        }
    }

    public void func_73876_c() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : field_146292_n) {
            System.out.println("button " + button.x + "," + button.y + " " + button.label
                    + (button.field_146124_l ? "" : " [disabled]"));
        }
    }

    public void func_146276_q_() {
    }
}
