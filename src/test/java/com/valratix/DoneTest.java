/*
 * Checks how the pack screen ends: Done and Escape write the chosen packs to options.txt by path
 * relative to resourcepacks/ and reload only when the choice changed, while Cancel writes and
 * reloads nothing.
 */
package com.valratix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.main.Main;

import org.junit.Test;

public class DoneTest {

    @Test
    public void doneAndEscapeSaveRelativePathsInOrderAndReloadOnlyOnChangeCancelDiscards() throws Exception {
        GameHost.startWithPacks();
        Main.openResourcePacks();
        String frame = GameHost.click(GameHost.click(GameHost.step(""), "📁 Folder1"), "Gamma");
        frame = GameHost.click(GameHost.click(frame, "↩ .. (Up to Parent Folder)"), "Alpha");
        frame = GameHost.click(frame, "gui.done");
        // The reload lists bare names, newest choice first, while options.txt keeps Gamma's folder
        // path.
        assertTrue(frame, frame.startsWith("reload resources: [Alpha.zip, Gamma.zip]\n=== GuiScreen\n"));
        assertEquals("resourcePacks:[\"Alpha.zip\",\"Folder1/Gamma.zip\"]", options());

        Main.openResourcePacks();
        // Key 1 is Escape; with the choice unchanged no reload line is printed.
        frame = GameHost.step("key 1");
        assertFalse(frame, frame.contains("reload"));

        Main.openResourcePacks();
        // At the root Gamma is drawn only in the chosen column, so this click takes it out.
        GameHost.click(GameHost.step(""), "Gamma");
        frame = GameHost.step("key 1");
        assertTrue(frame, frame.startsWith("reload resources: [Alpha.zip]\n=== GuiScreen\n"));
        assertEquals("resourcePacks:[\"Alpha.zip\"]", options());

        Main.openResourcePacks();
        frame = GameHost.click(GameHost.click(GameHost.step(""), "Zeta"), "gui.cancel");
        assertTrue(frame, frame.startsWith("=== GuiScreen\n"));
        assertEquals("resourcePacks:[\"Alpha.zip\"]", options());
    }

    /**
     * The whole trimmed file is compared, so the assertions also prove it holds only the
     * resourcePacks line.
     */
    private static String options() throws Exception {
        return new String(Files.readAllBytes(new File(GameHost.gameDir, "options.txt").toPath()), StandardCharsets.UTF_8).trim();
    }
}
