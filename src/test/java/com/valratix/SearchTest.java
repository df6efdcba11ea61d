/*
 * Checks the search field, cleared with key 14 (Backspace): one letter filters the open folder,
 * longer text searches every indexed pack by name or relative path, and folder rows hide while
 * searching.
 */
package com.valratix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.main.Main;

import org.junit.Test;

public class SearchTest {

    @Test
    public void oneLetterFiltersTheFolderAndMoreSearchEveryPackByNameOrPath() throws Exception {
        GameHost.startWithPacks();
        Main.openResourcePacks();
        GameHost.click(GameHost.until("Contains 3 packs"), "[]");

        String frame = GameHost.step("type b");
        assertTrue(frame, frame.contains("field 259,6 [b] focused") && frame.contains(" beta\n"));
        assertFalse(frame, frame.contains(" Alpha\n") || frame.contains("📁"));

        GameHost.step("key 14");
        frame = GameHost.step("type ta");
        // Delta lives in Folder1/Sub2, so ta is searched beyond the root.
        assertTrue(frame, frame.contains(" Zeta\n") && frame.contains(" beta\n") && frame.contains(" Delta\n"));
        assertFalse(frame, frame.contains(" Alpha\n") || frame.contains("📁"));

        GameHost.step("key 14");
        GameHost.step("key 14");
        frame = GameHost.step("type sub3");
        assertTrue(frame, frame.contains(" Eps\n"));
        // Deep's path holds Sub3 too but lies below layer 3, so it is not indexed and never found.
        assertFalse(frame, frame.contains(" Delta\n") || frame.contains(" Deep\n"));
    }
}
