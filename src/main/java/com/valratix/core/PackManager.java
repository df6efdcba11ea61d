/*
 * Tracks which folder under the game directory's resourcepacks folder the browser is showing, and
 * turns that folder into display rows. navigateTo, navigateUp and navigateToRoot move the shared
 * currentDir. getEntriesInCurrentFolder and getBreadcrumbs read it to build a parent link, sorted
 * folders then packs, and a trail from Home to the current folder. One AsyncPackIndexer built on
 * the root supplies per-folder pack counts and is restarted after a folder is created. A single
 * instance lives in a static field, made by init or by the first getInstance call.
 */
package com.valratix.core;

import com.valratix.async.AsyncPackIndexer;
import com.valratix.util.FolderUtils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;

/**
 * Coordinator for folder navigation inside the resourcepacks directory,
 * the pack indexer and directory listings. Enforces the folder depth limit.
 */
public class PackManager {

    /**
     * Shared by every caller of getInstance, so a change of current folder is seen by all screens
     * that use it.
     */
    private static PackManager instance;
    private final Minecraft mc;
    private final File rootDir;
    /**
     * Starts at rootDir and is changed only by the three navigation methods.
     */
    private File currentDir;
    private final AsyncPackIndexer indexer;

    /**
     * Navigation nodes for breadcrumb routing.
     */
    public static class BreadcrumbNode {
        public final String name;
        public final File targetDir;
        public final int depth;

        public BreadcrumbNode(String name, File targetDir, int depth) {
            this.name = name;
            this.targetDir = targetDir;
            this.depth = depth;
        }
    }

    public PackManager(Minecraft mc) {
        this.mc = mc;
        this.rootDir = new File(mc.field_71412_D, "resourcepacks");
        if (!this.rootDir.exists()) {
            this.rootDir.mkdirs();
        }
        this.currentDir = rootDir;
        this.indexer = new AsyncPackIndexer(rootDir);
    }

    /**
     * Singleton initializer.
     */
    public static synchronized void init(Minecraft mc) {
        if (instance == null) {
            instance = new PackManager(mc);
        }
    }

    public static PackManager getInstance() {
        if (instance == null) {
            // Falls back to building an instance from the running client when init was never
            // called.
            instance = new PackManager(Minecraft.func_71410_x());
        }
        return instance;
    }

    public File getRootDir() {
        return rootDir;
    }

    public File getCurrentDir() {
        return currentDir;
    }

    public int getCurrentDepth() {
        return FolderUtils.calculateDepth(rootDir, currentDir);
    }

    public AsyncPackIndexer getIndexer() {
        return indexer;
    }

    /**
     * Navigate to an existing directory (refused if its depth exceeds 3 layers).
     */
    public boolean navigateTo(File targetDir) {
        // A missing target, a plain file, or a folder deeper than FolderUtils.MAX_NESTED_DEPTH
        // leaves currentDir unchanged and returns false.
        if (targetDir != null && targetDir.exists() && targetDir.isDirectory()) {
            int targetDepth = FolderUtils.calculateDepth(rootDir, targetDir);
            if (targetDepth <= FolderUtils.MAX_NESTED_DEPTH) {
                this.currentDir = targetDir;
                return true;
            }
        }
        return false;
    }

    /**
     * Jumps up one step to the parent folder.
     */
    public boolean navigateUp() {
        // Returns false only at root. Otherwise it always moves, to the parent if that exists or
        // else straight back to rootDir.
        if (isAtRoot()) return false;
        File parent = currentDir.getParentFile();
        if (parent != null && parent.exists()) {
            currentDir = parent;
            return true;
        }
        // Fallback to root folder
        currentDir = rootDir;
        return true;
    }

    /**
     * Resets location to the main resourcepacks directory.
     */
    public void navigateToRoot() {
        this.currentDir = rootDir;
    }

    public boolean isAtRoot() {
        // File.equals compares path names, so a differently spelled path to the same folder does
        // not count as root.
        return currentDir.equals(rootDir);
    }

    /**
     * Builds the list of path nodes from root to the current folder for breadcrumb views.
     */
    public List<BreadcrumbNode> getBreadcrumbs() {
        List<BreadcrumbNode> list = new ArrayList<>();
        // Home is always first, at depth 0, even when nothing else follows it.
        list.add(new BreadcrumbNode("Home", rootDir, 0));

        if (isAtRoot()) {
            return list;
        }

        try {
            // Canonical paths resolve links and relative segments so that the prefix test and
            // relativize work on real locations. If the current folder lies outside the root,
            // nothing more is added.
            Path rootPath = rootDir.getCanonicalFile().toPath();
            Path currentPath = currentDir.getCanonicalFile().toPath();

            if (currentPath.startsWith(rootPath)) {
                Path rel = rootPath.relativize(currentPath);
                Path accum = rootPath;
                int depth = 0;
                // Each name segment gets its own node pointing at the path built so far. For
                // root/a/b this adds "a" at depth 1 with root/a, then "b" at depth 2 with
                // root/a/b.
                for (int i = 0; i < rel.getNameCount(); i++) {
                    depth++;
                    accum = accum.resolve(rel.getName(i));
                    list.add(new BreadcrumbNode(rel.getName(i).toString(), accum.toFile(), depth));
                }
            }
        } catch (IOException e) {
            // If canonical resolution fails, the trail becomes Home plus the current folder alone.
            list.add(new BreadcrumbNode(currentDir.getName(), currentDir, getCurrentDepth()));
        }

        return list;
    }

    /**
     * Retrieves sorted folders and resource packs of the current directory, filtered by name.
     */
    public List<PackEntry> getEntriesInCurrentFolder(String filterQuery) {
        List<PackEntry> entries = new ArrayList<>();
        // Computed once. The parent link sits at depth - 1, subfolders at depth + 1, and packs
        // share this depth.
        int depth = getCurrentDepth();

        // 1. Add the parent folder navigator ('..') if we are not at root.
        boolean hasParent = !isAtRoot();
        if (hasParent) {
            PackEntry parentEntry = new PackEntry(
                    PackType.PARENT_NAV,
                    currentDir.getParentFile(),
                    rootDir,
                    depth - 1
            );
            entries.add(parentEntry);
        }

        // 2. Scan physical directory
        File[] files = currentDir.listFiles();
        // listFiles gives null when the folder cannot be read, which leaves only the parent link,
        // if there is one.
        if (files == null) {
            return entries;
        }

        List<PackEntry> folderEntries = new ArrayList<>();
        List<PackEntry> packEntries = new ArrayList<>();

        // Trimmed and lower-cased with the ROOT locale, so matching ignores case and does not
        // depend on the user's locale. A null or blank query matches everything.
        String filter = filterQuery != null ? filterQuery.trim().toLowerCase(Locale.ROOT) : "";

        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }

            // The category test runs first, so a file it accepts is never also listed as a pack.
            if (FolderUtils.isCategoryFolder(file)) {
                // Only list child folders down to Layer 3
                if (depth < FolderUtils.MAX_NESTED_DEPTH) {
                    if (filter.isEmpty() || file.getName().toLowerCase(Locale.ROOT).contains(filter)) {
                        PackEntry folderEntry = new PackEntry(
                                PackType.FOLDER,
                                file,
                                rootDir,
                                depth + 1
                        );
                        // The count is read from the indexer at listing time and written into the
                        // entry and its text. At depth 1 with 4 packs, this reads "Contains 4
                        // packs (Layer 2/" followed by MAX_NESTED_DEPTH and ")".
                        int count = indexer.getPackCountForFolder(file);
                        folderEntry.setChildPackCount(count);
                        folderEntry.setDescription("Contains " + count + " packs (Layer " + (depth + 1) + "/" + FolderUtils.MAX_NESTED_DEPTH + ")");
                        folderEntry.setMetadataLoaded(true); // Folders don't need extracting
                        folderEntries.add(folderEntry);
                    }
                }
            } else if (FolderUtils.isResourcePack(file)) {
                // The filter is tested against the raw file name, so for a zip pack the query
                // ".zip" matches even though the shown name drops it.
                if (filter.isEmpty() || file.getName().toLowerCase(Locale.ROOT).contains(filter)) {
                    PackEntry packEntry = new PackEntry(
                            PackType.PACK,
                            file,
                            rootDir,
                            depth
                    );
                    packEntries.add(packEntry);
                }
            }
        }

        // Sort alphabetical lists
        Collections.sort(folderEntries, new Comparator<PackEntry>() {
            @Override
            public int compare(PackEntry o1, PackEntry o2) {
                // compareToIgnoreCase on the display name puts "alpha" before "Beta". Ties keep
                // listing order because Collections.sort is stable.
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });

        Collections.sort(packEntries, new Comparator<PackEntry>() {
            @Override
            public int compare(PackEntry o1, PackEntry o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });

        // Folders precede packs
        entries.addAll(folderEntries);
        entries.addAll(packEntries);

        return entries;
    }

    /**
     * Creates a new sub-category folder under the current directory.
     */
    public boolean createNewFolder(String rawName) {
        // Depth permission is checked before the name, so a folder that would be too deep fails
        // even with a valid name.
        if (FolderUtils.canCreateSubfolder(rootDir, currentDir)) {
            String safeName = FolderUtils.sanitizeFolderName(rawName);
            if (safeName.isEmpty()) {
                return false;
            }
            File newDir = new File(currentDir, safeName);
            // An existing folder or file of that name makes this return false rather than reuse
            // it.
            if (newDir.exists()) {
                return false; // Already exists
            }
            boolean success = newDir.mkdirs();
            if (success) {
                // Only a successful creation restarts the indexer.
                refresh();
            }
            return success;
        }
        return false;
    }

    /**
     * Starts async re-indexing.
     */
    public void refresh() {
        indexer.startIndexing(null);
    }

    /**
     * Opens the current directory in the operating system's file explorer.
     */
    public void openCurrentFolderInOS() {
        try {
            // Desktop.open is preferred. Without it, the os.name property picks open, explorer.exe
            // or xdg-open, with xdg-open used for anything matching neither mac nor win.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(currentDir);
            } else {
                String os = System.getProperty("os.name").toLowerCase();
                if (os.contains("mac")) {
                    Runtime.getRuntime().exec(new String[]{"open", currentDir.getAbsolutePath()});
                } else if (os.contains("win")) {
                    Runtime.getRuntime().exec(new String[]{"explorer.exe", currentDir.getAbsolutePath()});
                } else {
                    // Default UNIX xdg-open
                    Runtime.getRuntime().exec(new String[]{"xdg-open", currentDir.getAbsolutePath()});
                }
            }
        } catch (Throwable t) {
            // Any failure here is only printed, and the caller gets no result back.
            t.printStackTrace();
        }
    }
}
