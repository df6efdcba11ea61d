package com.valratix;

import static org.junit.Assert.assertTrue;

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
        GameHost.click(GameHost.until("Contains 4 packs"), "[]");
        frame = GameHost.step("type fresh");
        assertTrue(frame, frame.contains(" Fresh\n"));
    }
}
