package net.minecraft.client.renderer.texture;

// Stand-in for Minecraft 1.8.9's TextureManager: registers dynamic textures under new locations and remembers
// which texture is bound, for Gui to print.

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<String, Integer> registeredCounts = new HashMap<String, Integer>();
    private ResourceLocation boundTexture;

    /** Registers the texture under a new location, dynamic/NAME_N, N counting the registrations of NAME. */
    public ResourceLocation func_110578_a(String name, DynamicTexture texture) {
        Integer count = registeredCounts.get(name);
        count = count == null ? 1 : count + 1;
        registeredCounts.put(name, count);
        return new ResourceLocation("dynamic/" + name + "_" + count);
    }

    public void func_110577_a(ResourceLocation location) {
        boundTexture = location;
    }

    public ResourceLocation getBoundTexture() {
        return boundTexture;
    }
}
