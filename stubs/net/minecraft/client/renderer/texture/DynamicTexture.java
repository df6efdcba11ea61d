package net.minecraft.client.renderer.texture;

// Stand-in for Minecraft 1.8.9's DynamicTexture: a texture made from an image in memory (no pixels are kept in the
// text host).

import java.awt.image.BufferedImage;

public class DynamicTexture {
    public DynamicTexture(BufferedImage image) {
    }
}
