package com.valratix.repository;

import com.valratix.core.PackEntry;
import com.valratix.core.PackManager;
import com.valratix.util.FolderUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.ResourcePackRepository;

/**
 * Integrates with Minecraft's base ResourcePackRepository using reflection.
 * Handles constructing valid ResourcePackRepository.Entry objects for physical packs.
 */
public class FolderPackRepository {

    private final Minecraft mc;
    private final ResourcePackRepository vanillaRepo;

    // Reflection caches for instantiating Minecraft's internal Entry class
    private static Constructor<ResourcePackRepository.Entry> entryConstructor;
    private static Field resourcePackFileField;

    static {
        // Resolved once per class load. If nothing matches, the caches stay null, and
        // createEntryForFile and getFileFromEntry return null.
        try {
            // Find the inner class Entry constructor
            Constructor<?>[] constructors = ResourcePackRepository.Entry.class.getDeclaredConstructors();
            for (Constructor<?> c : constructors) {
                Class<?>[] params = c.getParameterTypes();
                // A two-argument form with File second is the inner-class constructor, whose first
                // argument is the enclosing repository. The first matching constructor wins.
                if (params.length == 2 && File.class.isAssignableFrom(params[1])) {
                    c.setAccessible(true);
                    entryConstructor = (Constructor<ResourcePackRepository.Entry>) c;
                    break;
                } else if (params.length == 1 && File.class.isAssignableFrom(params[0])) {
                    // Single-argument Entry(File) constructor
                    c.setAccessible(true);
                    entryConstructor = (Constructor<ResourcePackRepository.Entry>) c;
                    break;
                }
            }

            // Reflection access to the first File-typed field of Entry
            Field[] fields = ResourcePackRepository.Entry.class.getDeclaredFields();
            // getDeclaredFields returns fields in no fixed order, so this relies on Entry having a
            // single File-typed field.
            for (Field f : fields) {
                if (File.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    resourcePackFileField = f;
                    break;
                }
            }
        } catch (Throwable t) {
            // Catching Throwable keeps a reflection failure from breaking class initialisation, so
            // the class still loads with null caches.
            t.printStackTrace();
        }
    }

    public FolderPackRepository(Minecraft mc) {
        this.mc = mc;
        this.vanillaRepo = mc.func_110438_M();
    }

    /**
     * Constructs a standard Minecraft Entry object for the given pack file/folder.
     */
    public ResourcePackRepository.Entry createEntryForFile(File packFile) {
        // A missing file gives null, the same result as a reflection failure, so callers cannot
        // tell the two apart.
        if (packFile == null || !packFile.exists()) return null;
        try {
            if (entryConstructor == null) {
                return null;
            }

            if (entryConstructor.getParameterTypes().length == 2) {
                // Inner class constructor, needs ResourcePackRepository instance as `this` reference
                return entryConstructor.newInstance(vanillaRepo, packFile);
            } else {
                return entryConstructor.newInstance(packFile);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Reflectively gets the underlying file from a Minecraft repository entry.
     */
    public static File getFileFromEntry(ResourcePackRepository.Entry entry) {
        if (entry == null) return null;
        try {
            if (resourcePackFileField == null) {
                return null;
            }
            return (File) resourcePackFileField.get(entry);
        } catch (Throwable t) {
            // Unlike createEntryForFile, failures here return null without printing.
            return null;
        }
    }

    /**
     * Finds a File representing a physical pack given a string (either a
     * relative path to resource packs root, or simple name).
     */
    public File findPackFile(String rawPath) {
        // Lookup order, first hit wins: the path under the root, then its bare file name in the
        // root, then indexed packs by relative path or name, ignoring case. For "sub\Pack.zip"
        // that is root/sub/Pack.zip, then root/Pack.zip, then the index.
        if (rawPath == null || rawPath.trim().isEmpty()) return null;
        File rootDir = PackManager.getInstance().getRootDir();

        // Normalize slashes
        String normalized = rawPath.replace('\\', '/').trim();

        // Check if it's a relative path to resource packs dir
        File direct = new File(rootDir, normalized);
        if (direct.exists()) return direct;

        // Check if it matches just the filename
        File rootFile = new File(rootDir, new File(normalized).getName());
        if (rootFile.exists()) return rootFile;

        // Indexed pack lookup by relative path or name
        for (PackEntry p : PackManager.getInstance().getIndexer().getAllIndexedPacks()) {
            if (p.getRelativePath().equalsIgnoreCase(normalized) || p.getFile().getName().equalsIgnoreCase(normalized)) {
                return p.getFile();
            }
        }

        return null;
    }

    /**
     * Scans the current Minecraft config selection for enabled resource packs
     * and reconstructs them as ResourcePackRepository.Entry objects.
     */
    public List<ResourcePackRepository.Entry> getSelectedRepositoryEntries() {
        List<ResourcePackRepository.Entry> selectedList = new ArrayList<>();
        List<String> enabledNames = mc.field_71474_y.field_151453_l;
        if (enabledNames == null || enabledNames.isEmpty()) {
            return selectedList;
        }

        // Names that resolve to no file, yield no entry or throw while loading are dropped. The
        // rest keep the setting's order.
        for (String packName : enabledNames) {
            File packFile = findPackFile(packName);
            if (packFile != null && packFile.exists()) {
                ResourcePackRepository.Entry entry = createEntryForFile(packFile);
                if (entry != null) {
                    try {
                        entry.func_110516_a(); // Load pack metadata
                        selectedList.add(entry);
                    } catch (Throwable t) {
                        // Ignore corrupted packs for list view
                    }
                }
            }
        }

        return selectedList;
    }

    /**
     * Applies the given list of selected PackEntries to Minecraft's active resource pack repository
     * and triggers a resource reload when the selection changed.
     */
    public void applySelectedPacks(List<PackEntry> selectedEntries) {
        List<ResourcePackRepository.Entry> repoEntries = new ArrayList<>();
        List<String> settingNames = new ArrayList<>();

        File rootDir = PackManager.getInstance().getRootDir();

        for (PackEntry p : selectedEntries) {
            // Folders and navigation rows are skipped, so only packs with a file reach the
            // repository and the setting.
            if (p.isPack() && p.getFile() != null) {
                // Get cached repository entry or build new
                ResourcePackRepository.Entry repoEntry = (ResourcePackRepository.Entry) p.getRepositoryEntry();
                if (repoEntry == null) {
                    repoEntry = createEntryForFile(p.getFile());
                    if (repoEntry != null) {
                        try {
                            // A failing load is swallowed and the entry is still applied, whereas
                            // getSelectedRepositoryEntries drops such a pack.
                            repoEntry.func_110516_a();
                        } catch (Throwable t) {
                            // Fail gracefully
                        }
                    }
                    // A failed build is cached as null too, so the next call tries again.
                    p.setRepositoryEntry(repoEntry);
                }

                if (repoEntry != null) {
                    repoEntries.add(repoEntry);
                }

                // Calculate name for config settings
                String rel = FolderUtils.getRelativePath(rootDir, p.getFile());
                // The name is recorded even when no repository entry was built, so the two lists
                // can differ in length.
                settingNames.add(rel);
            }
        }

        // Check if anything has changed to avoid triggering reloads if not needed
        boolean changed = false;
        // Both checks must run before the writes below, which overwrite the values they compare
        // against. List equality is order-sensitive, so a reorder counts as a change.
        List<String> currentSettings = mc.field_71474_y.field_151453_l;
        if (currentSettings == null || !settingNames.equals(currentSettings)) {
            changed = true;
        }

        List<ResourcePackRepository.Entry> currentRepo = vanillaRepo.func_110613_c();
        // Only the size is compared here, so a reorder with the same count is caught by the
        // settings check above.
        if (currentRepo == null || currentRepo.size() != repoEntries.size()) {
            changed = true;
        }

        // Set Minecraft repositories
        vanillaRepo.func_148527_a(repoEntries);

        // Set Minecraft options
        mc.field_71474_y.field_151453_l.clear();
        // The setting list is refilled in place rather than replaced.
        mc.field_71474_y.field_151453_l.addAll(settingNames);
        mc.field_71474_y.func_74303_b();

        if (changed) {
            // Reload Minecraft resources
            mc.func_110436_a();
        }
    }
}
