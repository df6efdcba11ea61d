/*
 * Tests the path helpers on a temporary resourcepacks folder: depth within the root, the layer-3
 * limit on new subfolders, relative paths, name cleaning and telling packs from category folders.
 */
package com.valratix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FolderUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void depthCountsInsideTheRootOnlyAndSubfoldersStopAtLayer3() throws Exception {
        File root = temp.newFolder("resourcepacks");
        File layer2 = new File(root, "a/b");
        File layer3 = new File(layer2, "c");
        layer3.mkdirs();
        // Depth is 0 for the root itself, for a folder outside it and for a null root; a/b is 2.
        assertEquals(0, FolderUtils.calculateDepth(root, root));
        assertEquals(2, FolderUtils.calculateDepth(root, layer2));
        assertEquals(0, FolderUtils.calculateDepth(root, temp.getRoot()));
        assertEquals(0, FolderUtils.calculateDepth(null, layer2));
        assertTrue(FolderUtils.canCreateSubfolder(root, layer2));
        // a/b at layer 2 may get a subfolder, a/b/c at layer 3 may not.
        assertFalse(FolderUtils.canCreateSubfolder(root, layer3));
    }

    @Test
    public void relativePathsUseSlashesAndFallBackToTheName() throws Exception {
        File root = temp.newFolder("resourcepacks");
        assertEquals("a/b/pack.zip", FolderUtils.getRelativePath(root, new File(root, "a/b/pack.zip")));
        assertEquals("", FolderUtils.getRelativePath(root, root));
        // A file outside the root gives just its name.
        assertEquals("other.zip", FolderUtils.getRelativePath(root, new File(temp.getRoot(), "other.zip")));
    }

    @Test
    public void folderNamesLoseForbiddenCharactersAndEdgeUnderscores() {
        // End spaces go, the run :/ becomes one underscore, and the underscore from the final ? is
        // trimmed as an edge one.
        assertEquals("My_Folder", FolderUtils.sanitizeFolderName("  My:/Folder?  "));
        assertEquals("a_b", FolderUtils.sanitizeFolderName("<<a|b>>"));
        // Only forbidden characters, or null, clean to the empty string.
        assertEquals("", FolderUtils.sanitizeFolderName("*?*"));
        assertEquals("", FolderUtils.sanitizeFolderName(null));
    }

    @Test
    public void packsAreArchivesOrFoldersWithMcmetaAndCategoriesTheOtherVisibleFolders() throws Exception {
        File zip = temp.newFile("a.zip");
        File jar = temp.newFile("b.JAR");
        File text = temp.newFile("c.txt");
        File packFolder = temp.newFolder("d");
        new File(packFolder, "pack.mcmeta").createNewFile();
        File category = temp.newFolder("e");
        File hidden = temp.newFolder(".f");
        // Extensions match without regard to case (b.JAR); a folder is a pack only with
        // pack.mcmeta.
        assertTrue(FolderUtils.isResourcePack(zip) && FolderUtils.isResourcePack(jar) && FolderUtils.isResourcePack(packFolder));
        assertFalse(FolderUtils.isResourcePack(text) || FolderUtils.isResourcePack(category));
        assertTrue(FolderUtils.isCategoryFolder(category));
        // A category is a visible folder that is not a pack; a dot folder, a pack folder and a
        // file are not.
        assertFalse(FolderUtils.isCategoryFolder(packFolder) || FolderUtils.isCategoryFolder(hidden) || FolderUtils.isCategoryFolder(zip));
    }
}
