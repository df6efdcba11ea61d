/*
 * Checks that Refresh picks up a pack written to disk after the screen opened, both in Folder1's
 * count and in search, at the opening size and at a smaller one.
 */
package com.valratix;

import static org.junit.Assert.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.Test;

public class RefreshTest {

    @Test
    public void aPackAddedOnDiskIsCountedAndFoundAfterRefresh() throws Exception {
        GameHost.startWithPacks();
        Main.openResourcePacks();
        String frame = GameHost.until("Contains 3 packs");
        GameHost.pack("Folder1/Sub2/Fresh.zip", "Fresh pack", 1, false);

        GameHost.click(frame, "Refresh");
        // The text [] matches the search field line only while it is empty and unfocused, so this
        // click focuses it.
        GameHost.click(GameHost.until("Contains 4 packs"), "[]");
        frame = GameHost.step("type fresh");
        assertTrue(frame, frame.contains(" Fresh\n"));

        // At GUI scale 2 (427x240) Refresh stays inside the left column and can be clicked
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71462_r.setWorldAndResolution(mc, 427, 240);
        frame = GameHost.until("Contains 4 packs");
        GameHost.pack("Folder1/Sub2/Fresh2.zip", "Fresh pack", 1, false);
        GameHost.click(frame, "Refresh");
        GameHost.until("Contains 5 packs");
    }
}
