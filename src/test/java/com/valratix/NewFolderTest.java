/*
 * Drives the New Folder dialog with typed text and Enter (LWJGL key 28), checking the empty-name
 * error, name cleaning, refusal of an existing name and the disabled button at layer 3.
 */
package com.valratix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import net.minecraft.client.main.Main;

import org.junit.Test;

public class NewFolderTest {

    @Test
    public void createsSanitizedFoldersRefusesEmptyAndExistingNamesAndStopsAtLayer3() throws Exception {
        GameHost.startWithPacks();
        Main.openResourcePacks();
        String frame = GameHost.click(GameHost.step(""), "New Folder");
        assertTrue(frame, frame.startsWith("=== GuiCreateFolderDialog\n"));
        frame = GameHost.step("key 28");
        assertTrue(frame, frame.contains("Folder name cannot be empty!"));

        // My:Folder? becomes My_Folder: forbidden characters turn into underscores and the one
        // left at the edge is trimmed.
        GameHost.step("type My:Folder?");
        frame = GameHost.step("key 28");
        assertTrue(frame, frame.startsWith("=== GuiFastResourcePacks\n") && frame.contains("📁 My_Folder\n"));
        assertTrue(new File(GameHost.packs, "My_Folder").isDirectory());
        // The entry count lets the failed attempt below prove it created nothing.
        int entries = GameHost.packs.list().length;

        GameHost.click(frame, "New Folder");
        GameHost.step("type My_Folder");
        frame = GameHost.step("key 28");
        assertTrue(frame, frame.contains("Failed to create folder (invalid name or already exists)."));
        assertEquals(entries, GameHost.packs.list().length);

        // Escape closes the dialog; three folders down the counter reads 3/3 and the button is
        // drawn disabled.
        frame = GameHost.click(GameHost.click(GameHost.click(GameHost.step("key 1"), "📁 Folder1"), "📁 Sub2"), "📁 Sub3");
        assertTrue(frame, frame.contains("[Layer 3/3]") && frame.contains("New Folder [disabled]\n"));
    }
}
