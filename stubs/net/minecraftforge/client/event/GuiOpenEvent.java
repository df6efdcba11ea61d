package net.minecraftforge.client.event;

// Stand-in for Forge's GuiOpenEvent: posted as the game opens a screen; a handler may put another in gui.

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

public class GuiOpenEvent extends Event {
    public GuiScreen gui;

    public GuiOpenEvent(GuiScreen gui) {
        this.gui = gui;
    }
}
