package net.minecraft.client.gui;

// Stand-in for Minecraft 1.8.9's GuiScreenResourcePacks, the game's own Resource Packs screen: here it only keeps
// the screen that opened it.

public class GuiScreenResourcePacks extends GuiScreen {
    private final GuiScreen parentScreen;

    public GuiScreenResourcePacks(GuiScreen parentScreen) {
        this.parentScreen = parentScreen;
    }
}
