/*
 * Checks that packs named in the options come back in the chosen column: a relative path at once,
 * a bare name only once indexing has found the pack's folder.
 */
package com.valratix;

import static org.junit.Assert.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.Test;

public class EnabledPacksTest {

    @Test
    public void enabledPacksComeBackSelectedByPathAtOnceAndByBareNameOnceIndexed() throws Exception {
        GameHost.startWithPacks("resourcePacks:[\"Folder1/Gamma.zip\"]");
        Main.openResourcePacks();
        String frame = GameHost.step("");
        assertTrue(frame, frame.contains("text 478,54 #FFFFFF Gamma\ntext 478,64 #555555 Gamma pack\n"));
        // Waiting for the folder count lets indexing finish, which the bare name Delta.zip needs
        // to be found under Folder1/Sub2.
        GameHost.until("Contains 3 packs");
        GameHost.step("key 1");

        // A bare name, as the game's own screen saves it, of a pack now in a sub-folder
        Minecraft.func_71410_x().field_71474_y.field_151453_l.add("Delta.zip");
        Main.openResourcePacks();
        frame = GameHost.step("");
        assertTrue(frame, frame.contains("text 478,54 #FFFFFF Gamma\n")
                && frame.contains("text 478,90 #FFFFFF Delta\ntext 478,100 #555555 Delta pack\n"));
    }
}
