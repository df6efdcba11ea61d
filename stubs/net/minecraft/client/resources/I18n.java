package net.minecraft.client.resources;

// Stand-in for Minecraft 1.8.9's I18n: there are no language files here, so a key translates to itself.

public class I18n {

    public static String func_135052_a(String key, Object... parameters) {
        return key;
    }
}
