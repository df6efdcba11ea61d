/*
 * Tests the shared PackManager's folder navigation and FolderPackRepository's lookup of a pack
 * file from a saved name, on one game started for the class.
 */
package com.valratix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valratix.GameHost;
import com.valratix.repository.FolderPackRepository;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;

import org.junit.BeforeClass;
import org.junit.Test;

public class NavigationAndLookupTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.startWithPacks();
    }

    @Test
    public void navigationIsRefusedPastLayer3AndAboveTheRoot() {
        PackManager pm = PackManager.getInstance();
        File sub3 = new File(GameHost.packs, "Folder1/Sub2/Sub3");
        assertFalse(pm.navigateUp());
        assertTrue(pm.isAtRoot());
        // Neither a missing folder nor a pack file can be entered.
        assertFalse(pm.navigateTo(new File(GameHost.packs, "Missing")) || pm.navigateTo(new File(GameHost.packs, "Alpha.zip")));
        assertTrue(pm.navigateTo(sub3));
        // Sub4 would be layer 4, so the move is refused and the current folder stays Sub3.
        assertFalse(pm.navigateTo(new File(sub3, "Sub4")));
        assertEquals(sub3, pm.getCurrentDir());
        // Breadcrumbs run root, Folder1, Sub2, Sub3.
        assertEquals(4, pm.getBreadcrumbs().size());
        assertTrue(pm.navigateUp() && pm.navigateUp() && pm.navigateUp());
        assertTrue(pm.isAtRoot());
        assertFalse(pm.navigateUp());
    }

    @Test
    public void packFilesAreFoundByRelativePathRootNameOrIndexedName() throws Exception {
        FolderPackRepository repo = new FolderPackRepository(Minecraft.func_71410_x());
        File gamma = new File(GameHost.packs, "Folder1/Gamma.zip");
        File delta = new File(GameHost.packs, "Folder1/Sub2/Delta.zip");
        assertEquals(gamma, repo.findPackFile("Folder1/Gamma.zip"));
        // A path that is not found falls back to its last name in the root: Sub/Alpha.zip gives
        // resourcepacks/Alpha.zip.
        assertEquals(new File(GameHost.packs, "Alpha.zip"), repo.findPackFile("Sub/Alpha.zip"));
        assertNull(repo.findPackFile(" "));

        CountDownLatch done = new CountDownLatch(1);
        PackManager.getInstance().getIndexer().startIndexing(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Once indexed, a bare name finds a pack in a sub-folder, ignoring case; absolute paths
        // are compared so how the File was built does not matter.
        assertEquals(delta.getAbsolutePath(), repo.findPackFile("delta.ZIP").getAbsolutePath());
        assertEquals(delta.getAbsolutePath(), repo.findPackFile("folder1/sub2/delta.zip").getAbsolutePath());
        // Deep.zip sits at layer 4, outside the index and the root, so nothing is found.
        assertNull(repo.findPackFile("Deep.zip"));
    }
}
