/*
 * Describes one row of the pack browser, which is either a parent-folder link, a category folder
 * or a resource pack. Its display name, path relative to the root and nesting depth are fixed when
 * it is built. Description, pack format, icon and repository data start at defaults and are filled
 * in later through setters. Volatile flags record whether icon loading has started or finished and
 * whether metadata is loaded, so their values are visible across threads.
 */
package com.valratix.core;

import com.valratix.util.FolderUtils;

import java.io.File;

/**
 * Entry wrapper for displaying files/folders in the GUI viewport.
 * Holds pack metadata and icon state that is filled in lazily.
 */
public class PackEntry {
    private final PackType type;
    private final File file;
    private final String name;
    private final String relativePath;
    private final int depth;

    // Lazy loaded metadata attributes
    private int childPackCount;
    /**
     * Defaults to 1, so isVersionCompatible reports true until a loaded format replaces it.
     */
    private int packFormat = 1;
    private String description = "";
    private Object iconLocation = null;
    private volatile boolean iconLoaded = false;
    /**
     * Kept separate from iconLoaded so that a load in progress can be told apart from one that has
     * finished.
     */
    private volatile boolean iconLoadingStarted = false;
    private volatile boolean metadataLoaded = false;

    private Object repositoryEntry;

    public PackEntry(PackType type, File file, File rootDir, int depth) {
        this.type = type;
        this.file = file;
        this.depth = depth;

        // The parent link gets a fixed label and description and counts as loaded at once. Its
        // relativePath stays empty even though a file is passed in.
        if (type == PackType.PARENT_NAV) {
            this.name = ".. (Up to parent folder)";
            this.relativePath = "";
            this.description = "Go up one folder level";
            this.metadataLoaded = true;
        } else {
            String rawName = file != null ? file.getName() : "";
            // Only packs lose a .zip suffix, and the match ignores case: "Retro.ZIP" shows as
            // "Retro", while a folder named "x.zip" keeps its full name.
            if (type == PackType.PACK && rawName.toLowerCase().endsWith(".zip")) {
                this.name = rawName.substring(0, rawName.length() - 4);
            } else {
                this.name = rawName;
            }
            // Without both a file and a root, the path is an empty string rather than null.
            this.relativePath = (file != null && rootDir != null)
                    ? FolderUtils.getRelativePath(rootDir, file)
                    : "";
        }
    }

    public PackType getType() {
        return type;
    }

    public boolean isFolder() {
        return type == PackType.FOLDER;
    }

    public boolean isPack() {
        return type == PackType.PACK;
    }

    public boolean isParentNav() {
        return type == PackType.PARENT_NAV;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public int getDepth() {
        return depth;
    }

    public int getChildPackCount() {
        return childPackCount;
    }

    public void setChildPackCount(int childPackCount) {
        this.childPackCount = childPackCount;
    }

    public int getPackFormat() {
        return packFormat;
    }

    public void setPackFormat(int packFormat) {
        this.packFormat = packFormat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getIconLocation() {
        return iconLocation;
    }

    public void setIconLocation(Object iconLocation) {
        this.iconLocation = iconLocation;
    }

    public boolean isIconLoaded() {
        return iconLoaded;
    }

    public void setIconLoaded(boolean iconLoaded) {
        this.iconLoaded = iconLoaded;
    }

    public boolean isIconLoadingStarted() {
        return iconLoadingStarted;
    }

    public void setIconLoadingStarted(boolean iconLoadingStarted) {
        this.iconLoadingStarted = iconLoadingStarted;
    }

    public boolean isMetadataLoaded() {
        return metadataLoaded;
    }

    public void setMetadataLoaded(boolean metadataLoaded) {
        this.metadataLoaded = metadataLoaded;
    }

    public Object getRepositoryEntry() {
        return repositoryEntry;
    }

    public void setRepositoryEntry(Object repositoryEntry) {
        this.repositoryEntry = repositoryEntry;
    }

    /**
     * Checks whether the pack format is 1.
     */
    public boolean isVersionCompatible() {
        // This is an exact match only, so a format of 2 or higher counts as incompatible, just
        // like 0.
        return packFormat == 1;
    }
}
