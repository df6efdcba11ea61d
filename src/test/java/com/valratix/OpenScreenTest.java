package com.valratix;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.main.Main;

import org.junit.Test;

public class OpenScreenTest {

    @Test
    public void resourcePacksOpensTheModsScreenAndDoneGoesBackToOptions() throws Exception {
        Main.start(GameHost.newGameDir());
        GuiScreen options = Main.openResourcePacks();
        String frame = GameHost.step("");
        assertTrue(frame, frame.startsWith("=== GuiFastResourcePacks\n"));

        GameHost.click(frame, "gui.done");
        assertSame(options, Minecraft.func_71410_x().field_71462_r);
    }
}
