package com.valratix.async;

import com.valratix.core.PackEntry;
import com.valratix.core.PackType;
import com.valratix.util.FolderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Indexador Global Assíncrono de Resource Packs.
 * Varre a pasta raiz e suas subpastas em background, de forma recursiva,
 * mapeando cada Pack existente. Oferece acesso rápido para busca de substring e contagens por pasta.
 * Utiliza thread daemon separada para não travar a UI.
 */
public class AsyncPackIndexer {
    private final File rootDir;
    /**
     * The index is replaced by clear then addAll. A reader running in between can see an empty or
     * partial list.
     */
    private final List<PackEntry> allIndexedPacks = new CopyOnWriteArrayList<PackEntry>();
    private final Map<String, Integer> folderPackCountMap = new ConcurrentHashMap<String, Integer>();
    
    /**
     * Written by the indexer thread and read by the GUI.
     */
    private volatile boolean isIndexing = false;
    private volatile long lastIndexTime = 0L;

    public AsyncPackIndexer(File rootDir) {
        this.rootDir = rootDir;
    }

    /**
     * Dispara a varredura recursiva de forma assíncrona.
     */
    public void startIndexing(final Runnable onComplete) {
        // A call made while a scan is running is dropped, and its onComplete never runs.
        if (rootDir == null || !rootDir.exists() || isIndexing) {
            return;
        }

        isIndexing = true;
        ThreadPoolHelper.submitIndexTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The scan fills local collections, so if it throws, the previous index and
                    // counts stay published.
                    List<PackEntry> collected = new ArrayList<PackEntry>();
                    Map<String, Integer> counts = new HashMap<String, Integer>();

                    // Varrer recursivamente
                    scanDirectoryRecursive(rootDir, 0, collected, counts);

                    allIndexedPacks.clear();
                    allIndexedPacks.addAll(collected);
                    folderPackCountMap.clear();
                    folderPackCountMap.putAll(counts);

                    lastIndexTime = System.currentTimeMillis();
                } catch (Throwable ignored) {
                } finally {
                    // onComplete runs on the indexer thread, and it also runs when the scan
                    // failed.
                    isIndexing = false;
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            }
        });
    }

    /**
     * Returns the number of packs in dir and its scanned subfolders. depth 0 is rootDir.
     */
    private int scanDirectoryRecursive(File dir, int depth, List<PackEntry> collected, Map<String, Integer> counts) {
        if (dir == null || !dir.isDirectory()) return 0;

        File[] files = dir.listFiles();
        if (files == null) return 0;

        int packsInThisDirAndChildren = 0;

        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }

            // The pack check comes before the directory check, so a folder that is itself a pack
            // is never descended into.
            if (FolderUtils.isResourcePack(file)) {
                PackEntry entry = new PackEntry(PackType.PACK, file, rootDir, depth);
                collected.add(entry);
                packsInThisDirAndChildren++;
            } else if (file.isDirectory() && depth < FolderUtils.MAX_NESTED_DEPTH) {
                // Limite de profundidade para evitar recursão excessiva
                int childPacks = scanDirectoryRecursive(file, depth + 1, collected, counts);
                packsInThisDirAndChildren += childPacks;
            }
        }

        // Armazena a quantidade deste diretório (incluindo subpastas) para consultas no UI
        counts.put(dir.getAbsolutePath(), packsInThisDirAndChildren);
        return packsInThisDirAndChildren;
    }

    /**
     * Recupera a quantidade de packs na pasta especificada, incluindo suas subpastas indexadas.
     */
    public int getPackCountForFolder(File folder) {
        if (folder == null) return 0;
        // A folder that was never indexed reports 0, the same as an empty one.
        Integer count = folderPackCountMap.get(folder.getAbsolutePath());
        return count != null ? count.intValue() : 0;
    }

    /**
     * Busca sem travar a Thread da GUI consultando o índice em memória.
     */
    public List<PackEntry> searchGlobal(String query) {
        if (query == null || query.trim().isEmpty()) {
            return new ArrayList<PackEntry>(allIndexedPacks);
        }
        // Locale.ROOT keeps case folding independent of the default locale.
        String lower = query.toLowerCase(Locale.ROOT).trim();
        List<PackEntry> results = new ArrayList<PackEntry>();
        for (PackEntry entry : allIndexedPacks) {
            if (entry.getName().toLowerCase(Locale.ROOT).contains(lower) ||
                entry.getRelativePath().toLowerCase(Locale.ROOT).contains(lower)) {
                results.add(entry);
            }
        }
        return results;
    }

    public boolean isIndexing() {
        return isIndexing;
    }

    public long getLastIndexTime() {
        return lastIndexTime;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PackEntry> getAllIndexedPacks() {
        return allIndexedPacks;
    }
}
