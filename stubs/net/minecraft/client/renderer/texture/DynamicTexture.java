package net.minecraft.client.renderer.texture;

// Stand-in for Minecraft 1.8.9's DynamicTexture: a texture made from an image in memory.

import java.awt.image.BufferedImage;

public class DynamicTexture {
    private final BufferedImage image;

    public DynamicTexture(BufferedImage image) {
        this.image = image;
    }
}
