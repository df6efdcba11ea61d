/*
 * Indexes a temporary tree of empty pack files in the background, waits on a latch for the
 * callback, then checks what was indexed, per-folder counts and path search.
 */
package com.valratix.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valratix.core.PackEntry;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AsyncPackIndexerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void indexSkipsHiddenEntriesStopsBelowLayer3AndCountsSubfolders() throws Exception {
        File root = temp.newFolder("resourcepacks");
        // Hidden names and anything in a folder at layer 4 (a/b/c/d) stay out, leaving top.zip,
        // a/one.zip and a/b/c/three.zip.
        for (String path : new String[] {"top.zip", ".hidden.zip", ".secret/in.zip", "a/one.zip", "a/b/c/three.zip", "a/b/c/d/four.zip"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        AsyncPackIndexer indexer = new AsyncPackIndexer(root);
        CountDownLatch done = new CountDownLatch(1);
        indexer.startIndexing(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        StringBuilder paths = new StringBuilder();
        for (PackEntry entry : indexer.searchGlobal("")) {
            paths.append(entry.getRelativePath()).append(' ');
        }
        assertEquals(3, indexer.getAllIndexedPacks().size());
        // Lookaheads check that all three paths appear, in any order.
        assertTrue(paths.toString(), paths.toString().matches("(?=.*top\\.zip )(?=.*a/one\\.zip )(?=.*a/b/c/three\\.zip ).*"));
        // a counts one.zip and three.zip below it; a/b counts only three.zip.
        assertEquals(2, indexer.getPackCountForFolder(new File(root, "a")));
        assertEquals(1, indexer.getPackCountForFolder(new File(root, "a/b")));
        assertEquals(0, indexer.getPackCountForFolder(new File(root, ".secret")));
        // Upper-case B/C still finds a/b/c/three.zip, so path search ignores case.
        assertEquals(1, indexer.searchGlobal("B/C").size());
    }
}
