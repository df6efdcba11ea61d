package com.valratix.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Locale;

/**
 * Centralized utility class for Resource Pack folder / category detection logic.
 * Provides depth analysis, pack-vs-category classification, and depth-limited traversal
 * helpers so that directory scanning cannot recurse without bound.
 */
public final class FolderUtils {

    /** Maximum allowed hierarchy depth level. */
    public static final int MAX_NESTED_DEPTH = 3;

    private FolderUtils() {
        // Prevent instantiation
    }

    /**
     * Calculates the directory nesting depth of currentDir relative to rootDir.
     * 
     * @param rootDir    Base root folder (e.g. resourcepacks folder).
     * @param currentDir Current target subdirectory.
     * @return Depth level (0 = root folder, 1 = first tier subfolder, etc.), or 0 if currentDir is outside rootDir,
     *         either argument is null, or the paths cannot be resolved.
     */
    public static int calculateDepth(File rootDir, File currentDir) {
        if (rootDir == null || currentDir == null) {
            return 0;
        }
        try {
            // Canonical paths resolve ".." and symbolic links first, so the prefix test below
            // compares real locations rather than spellings.
            Path rootPath = rootDir.getCanonicalFile().toPath();
            Path currentPath = currentDir.getCanonicalFile().toPath();

            if (currentPath.equals(rootPath)) {
                return 0;
            }

            // Path.startsWith matches whole name elements, so a sibling such as "packs2" is not
            // inside "packs". A path outside the root reports depth 0, the same as the root
            // itself.
            if (!currentPath.startsWith(rootPath)) {
                // If it's outside the root directory tree
                return 0;
            }

            Path relative = rootPath.relativize(currentPath);
            // For example, root/a/b relativizes to a/b, which has two names, so the depth is 2.
            return relative.getNameCount();
        } catch (IOException ignored) {
            return 0;
        }
    }

    /**
     * Verifies whether a user is permitted to create or nest further subfolders under the currentDir
     * without exceeding the maximum depth of 3 tiers.
     * 
     * @param rootDir    Base root directory.
     * @param currentDir Parent folder current user context is browsing.
     * @return {@code true} if depth of currentDir is strictly less than {@link #MAX_NESTED_DEPTH}.
     */
    public static boolean canCreateSubfolder(File rootDir, File currentDir) {
        int depth = calculateDepth(rootDir, currentDir);
        // Depths 0, 1 and 2 allow a new subfolder and depth 3 refuses it, so created folders never
        // go deeper than 3. Paths outside the root or unresolvable paths count as depth 0 and are
        // allowed.
        return depth < MAX_NESTED_DEPTH;
    }

    /**
     * Returns a clean relative path string of targetFile from rootDir, using forward slashes.
     * 
     * @param rootDir    Root directory.
     * @param targetFile Target file/folder.
     * @return String path relative (e.g. "category/subcategory/pack.zip"), or the file name if it is outside rootDir.
     */
    public static String getRelativePath(File rootDir, File targetFile) {
        if (rootDir == null || targetFile == null) {
            return "";
        }
        try {
            Path rootPath = rootDir.getCanonicalFile().toPath();
            Path targetPath = targetFile.getCanonicalFile().toPath();

            if (targetPath.equals(rootPath)) {
                return "";
            }

            if (targetPath.startsWith(rootPath)) {
                Path rel = rootPath.relativize(targetPath);
                // Backslashes become forward slashes so the string looks the same on every
                // platform.
                return rel.toString().replace('\\', '/');
            }
            return targetFile.getName();
        } catch (IOException ignored) {
            return targetFile.getName();
        }
    }

    /**
     * Determines if the given file is an actual Resource Pack ZIP or JAR file.
     * 
     * @param file File to check.
     * @return {@code true} if it is a ZIP or JAR file.
     */
    public static boolean isResourcePackArchive(File file) {
        if (file == null || !file.isFile()) return false;
        String name = file.getName().toLowerCase(Locale.ROOT);
        // Locale.ROOT keeps the lowercasing independent of the default locale. Only the extension
        // is checked, not the archive contents.
        return name.endsWith(".zip") || name.endsWith(".jar");
    }

    /**
     * Determines if the given folder is an unpacked Resource Pack directory (i.e. contains pack.mcmeta).
     * 
     * @param file Directory to check.
     * @return {@code true} if it is a valid resource pack folder.
     */
    public static boolean isResourcePackDirectory(File file) {
        if (file == null || !file.isDirectory()) return false;
        File mcmeta = new File(file, "pack.mcmeta");
        // Requires isFile so that a directory named pack.mcmeta does not qualify.
        return mcmeta.exists() && mcmeta.isFile();
    }

    /**
     * Determines if the file object is a valid Resource Pack (whether zipped or an unzipped directory).
     * 
     * @param file File or directory to validate.
     * @return {@code true} if it is a Resource Pack.
     */
    public static boolean isResourcePack(File file) {
        return isResourcePackArchive(file) || isResourcePackDirectory(file);
    }

    /**
     * Determines if a directory serves strictly as a category (folder) and not an actual pack.
     * 
     * @param file Directory to check.
     * @return {@code true} if it is a non-hidden folder but NOT an unpacked resource pack folder.
     */
    public static boolean isCategoryFolder(File file) {
        if (file == null || !file.isDirectory() || file.isHidden()) return false;
        // Hidden folders are never categories, and a folder holding pack.mcmeta counts as a pack
        // rather than a category.
        return !isResourcePackDirectory(file);
    }

    /**
     * Counts the number of direct/immediate valid Resource Pack children (files or folders).
     * 
     * @param folder Directory to audit.
     * @return Count of valid packs directly under this folder.
     */
    public static int countDirectPacks(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return 0;
        }
        File[] files = folder.listFiles();
        // listFiles returns null when the folder cannot be read.
        if (files == null) {
            return 0;
        }
        int count = 0;
        // Unlike the recursive count, hidden entries are counted here.
        for (File f : files) {
            if (isResourcePack(f)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Recursively counts all valid Resource Packs inside a folder and its subfolders,
     * skipping hidden entries and descending no deeper than {@link #MAX_NESTED_DEPTH}.
     * 
     * @param folder Directory to scan.
     * @param currentDepth Depth of folder in the tree.
     * @return Total count of valid packs under the tree.
     */
    public static int countAllPacksRecursive(File folder, int currentDepth) {
        if (folder == null || !folder.isDirectory()) {
            return 0;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return 0;
        }
        int count = 0;
        for (File f : files) {
            if (f.isHidden()) continue;
            // A pack directory is counted and never entered, so packs nested inside a pack are not
            // counted.
            if (isResourcePack(f)) {
                count++;
            } else if (f.isDirectory() && currentDepth < MAX_NESTED_DEPTH) {
                count += countAllPacksRecursive(f, currentDepth + 1);
            }
        }
        return count;
    }

    /**
     * Replaces invalid file system characters in a name input with "_", then trims
     * whitespace and strips leading/trailing underscores.
     * 
     * @param name User entered string.
     * @return Clean file-safe name.
     */
    public static String sanitizeFolderName(String name) {
        if (name == null) {
            return "";
        }
        // A run of invalid characters becomes one underscore, so "a//b" gives "a_b". Trimming
        // happens before the underscores are stripped.
        String sanitized = name.replaceAll("[\\\\/:*?\"<>|]+", "_").trim();
        // Whitespace exposed by this step is not trimmed again, so "_ a _" gives " a ". Input made
        // only of invalid characters, such as "///", gives "".
        return sanitized.replaceAll("^_+|_+$", "");
    }
}
