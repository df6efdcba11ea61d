package net.minecraft.client.renderer;

// Stand-in for Minecraft 1.8.9's GlStateManager: there is no OpenGL state in the text host.

public class GlStateManager {

    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    public static void func_179147_l() {
    }

    public static void func_179084_k() {
    }
}
