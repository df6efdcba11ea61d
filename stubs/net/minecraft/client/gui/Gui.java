package net.minecraft.client.gui;

// Stand-in for Minecraft 1.8.9's Gui: the text host draws no pixels, so a filled rectangle shows nothing and a
// textured rectangle prints the name of the bound texture at its x,y.

import net.minecraft.client.Minecraft;

public class Gui {

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }

    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
        System.out.println("texture " + x + "," + y + " " + Minecraft.func_71410_x().func_110434_K().getBoundTexture());
    }

    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, x - font.func_78256_a(text) / 2, y, color);
    }
}
