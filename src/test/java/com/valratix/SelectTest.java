/*
 * Checks the chosen column at x 478: clicks move packs into it newest on top, in rows 36 pixels
 * apart; its arrows reorder and its remove button drops them, and the choice survives the New
 * Folder dialog.
 */
package com.valratix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.main.Main;

import org.junit.Test;

public class SelectTest {

    @Test
    public void selectMoveAndDeselectKeepTheChoicePastTheNewFolderDialog() throws Exception {
        GameHost.startWithPacks();
        Main.openResourcePacks();
        GameHost.click(GameHost.click(GameHost.click(GameHost.step(""), "Alpha"), "beta"), "Zeta");
        String frame = GameHost.until("478,54 #FF5555 Zeta\n", "478,90 #FFFFFF beta\n", "478,126 #FFFFFF Alpha\n");
        assertFalse(frame, frame.matches("(?s).*text 59,\\d+ #\\w+ (Alpha|beta|Zeta)\n.*"));

        // Traced from Zeta, beta, Alpha: the point below-left of Zeta's name moves it down, giving
        // beta, Zeta, Alpha, then the point above-left of Alpha's moves it up, giving beta, Alpha,
        // Zeta.
        frame = GameHost.click(frame, "Zeta", -12, 22);
        frame = GameHost.click(frame, "Alpha", -12, 6);
        assertTrue(frame, frame.contains("478,54 #FFFFFF beta\n") && frame.contains("478,90 #FFFFFF Alpha\n")
                && frame.contains("478,126 #FF5555 Zeta\n"));

        frame = GameHost.click(frame, "beta");
        assertTrue(frame, frame.matches("(?s).*text 59,\\d+ #\\w+ beta\n.*") && !frame.contains("478,126"));

        GameHost.click(frame, "New Folder");
        frame = GameHost.step("key 1");
        assertTrue(frame, frame.contains("478,54 #FFFFFF Alpha\n") && frame.contains("478,90 #FF5555 Zeta\n"));

        frame = GameHost.click(frame, "Zeta", 337, 7); // the left edge of its drawn remove button
        assertTrue(frame, frame.contains("478,54 #FFFFFF Alpha\n") && !frame.contains("478,90"));
        GameHost.click(frame, "gui.done");
        Main.openResourcePacks();
        // Alpha is chosen after Done, so this click takes it out and the column must stay empty.
        GameHost.click(GameHost.click(GameHost.step(""), "Alpha"), "New Folder");
        frame = GameHost.step("key 1");
        assertFalse(frame, frame.contains("478,"));
    }
}
