/*
 * Drives the pack screen by clicking drawn text and checks each frame's listing, Layer n/3 counter
 * and up entry while going down to Sub3, back to Folder1 by its name, and up to the root.
 */
package com.valratix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.main.Main;

import org.junit.Test;

public class BrowseTest {

    @Test
    public void foldersThenPacksAndMovingThroughThem() throws Exception {
        GameHost.startWithPacks();
        Main.openResourcePacks();
        String frame = GameHost.until("Folder1\ntext 59,104 #AAAAAA Contains 3 packs (Layer 1/3)");
        // Folders come before packs, and packs sort without regard to case; in plain character
        // order Zeta would come before beta.
        assertTrue(frame, frame.matches("(?s).*📁 apples\n.*📁 Folder1\n.* Alpha\n.* beta\n.* Zeta\n.*"));
        assertFalse(frame, frame.contains("hidden") || frame.contains("Parent Folder") || frame.contains("Gamma"));

        frame = GameHost.click(frame, "📁 Folder1");
        assertTrue(frame, frame.contains("texture 23,52 dynamic/valratix_nav_icon_1\ntext 59,56 #55FF55 ↩ .. (Up to Parent Folder)"));
        assertTrue(frame, frame.contains("📁 Sub2\n") && frame.contains(" Gamma\n") && frame.contains("[Layer 1/3]"));

        frame = GameHost.click(GameHost.click(frame, "📁 Sub2"), "📁 Sub3");
        assertTrue(frame, frame.contains(" Eps\n") && frame.contains("[Layer 3/3]"));
        assertFalse(frame, frame.contains("Sub4"));

        // click matches only a whole drawn text, so this hits the line reading just Folder1, not a
        // 📁 folder row.
        frame = GameHost.click(frame, "Folder1");
        assertTrue(frame, frame.contains("📁 Sub2\n") && frame.contains("[Layer 1/3]"));

        frame = GameHost.click(frame, "↩ .. (Up to Parent Folder)");
        assertTrue(frame, frame.contains("📁 Folder1\n") && frame.contains("[Layer 0/3]"));
        assertFalse(frame, frame.contains("Parent Folder"));
    }
}
