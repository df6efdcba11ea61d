/*
 * Checks that each root pack's name and description are drawn, Zeta's name in red for its other
 * pack_format, and that they are drawn again once a trip into Folder1 and back rebuilds the list.
 */
package com.valratix;

import net.minecraft.client.main.Main;

import org.junit.Test;

public class PackDetailsTest {

    @Test
    public void descriptionAndFormatFromZipAndFolderPacksSurviveARebuild() throws Exception {
        GameHost.startWithPacks();
        Main.openResourcePacks();
        String[] details = {
            "#FFFFFF Alpha\ntext 59,136 #555555 Alpha pack\n",
            "#FFFFFF beta\ntext 59,172 #555555 Beta folder\n",
            "#FF5555 Zeta\ntext 59,208 #555555 Zeta pack\n"
        };
        String frame = GameHost.until(details);

        GameHost.click(GameHost.click(frame, "📁 Folder1"), "↩ .. (Up to Parent Folder)");
        GameHost.until(details);
    }
}
