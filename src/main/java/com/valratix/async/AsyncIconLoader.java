package com.valratix.async;

import com.valratix.core.PackEntry;
import com.valratix.util.FolderUtils;
import com.valratix.util.IconUtils;
import com.valratix.util.JsonUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

/**
 * Carregador lazy e assíncrono de ícones para ResourcePacks.
 * Segue o princípio lazy loading: o ícone de pack padrão é usado primeiro para fluidez visual,
 * e o ícone dinâmico extraído do pack.png (e os metadados JSON pack_format) é carregado em background.
 */
public class AsyncIconLoader {
    private static final AsyncIconLoader INSTANCE = new AsyncIconLoader();

    /**
     * Keyed by absolute path. Only textures built from a real pack.png are stored here, never the
     * default icon, and only the render-thread task writes to it.
     */
    private final Map<String, ResourceLocation> textureCache = new ConcurrentHashMap<>();

    // Default Icons
    private ResourceLocation folderTextureLoc = null;
    private ResourceLocation parentNavTextureLoc = null;
    private ResourceLocation defaultPackTextureLoc = null;

    private AsyncIconLoader() { }

    public static AsyncIconLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Inicializa os ícones padrões de pastas, navegação e packs na Thread Principal do OpenGL.
     */
    public void initDefaultTextures() {
        // Each icon is created only while its field is null, so repeated calls do nothing. If
        // there is no client instance it returns without setting anything, and the getters then
        // return null.
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null) {
            return;
        }

        TextureManager tm = mc.func_110434_K();

        // Carrega o ícone de pasta
        if (folderTextureLoc == null) {
            BufferedImage folderImg = IconUtils.getFolderIcon();
            DynamicTexture dt = new DynamicTexture(folderImg);
            folderTextureLoc = tm.func_110578_a("valratix_folder_icon", dt);
        }

        // Carrega o ícone de seta de navegação para voltar
        if (parentNavTextureLoc == null) {
            BufferedImage navImg = IconUtils.getParentNavIcon();
            DynamicTexture dt = new DynamicTexture(navImg);
            parentNavTextureLoc = tm.func_110578_a("valratix_nav_icon", dt);
        }

        // Carrega o ícone padrão de resource pack
        if (defaultPackTextureLoc == null) {
            BufferedImage packImg = IconUtils.getDefaultPackIcon();
            DynamicTexture dt = new DynamicTexture(packImg);
            defaultPackTextureLoc = tm.func_110578_a("valratix_default_pack_icon", dt);
        }
    }

    /**
     * Falls back to initDefaultTextures, so the caller must be on a thread where textures may be
     * created.
     */
    public ResourceLocation getFolderTextureLoc() {
        if (folderTextureLoc == null) {
            initDefaultTextures();
        }
        return folderTextureLoc;
    }

    public ResourceLocation getParentNavTextureLoc() {
        if (parentNavTextureLoc == null) {
            initDefaultTextures();
        }
        return parentNavTextureLoc;
    }

    public ResourceLocation getDefaultPackTextureLoc() {
        if (defaultPackTextureLoc == null) {
            initDefaultTextures();
        }
        return defaultPackTextureLoc;
    }

    /**
     * Solicita o ícone e metadados de um PackEntry de forma lazy/assíncrona.
     */
    public void requestIconAndMeta(final PackEntry entry) {
        if (entry == null) return;

        // Se a entrada é navegador voltar, seta direto
        if (entry.isParentNav()) {
            entry.setIconLocation(getParentNavTextureLoc());
            entry.setIconLoaded(true);
            return;
        }

        // Se é uma pasta, seta o ícone de pasta padrão
        if (entry.isFolder()) {
            entry.setIconLocation(getFolderTextureLoc());
            entry.setIconLoaded(true);
            return;
        }

        // Se é um Resource Pack, verificamos no cache de texturas
        File file = entry.getFile();
        // A missing file leaves the entry's current icon untouched and starts no load.
        if (file == null || !file.exists()) return;

        String pathKey = file.getAbsolutePath();
        ResourceLocation cached = textureCache.get(pathKey);
        if (cached != null) {
            entry.setIconLocation(cached);
            entry.setIconLoaded(true);
            // A cached icon with unloaded metadata still falls through to a background read. That
            // read fetches pack.png again, but the render-thread step keeps the cached texture.
            if (entry.isMetadataLoaded()) return;
        } else {
            // Usa o ícone de pack padrão enquanto carrega o real (lazy loading)
            entry.setIconLocation(getDefaultPackTextureLoc());
        }

        // Se já estamos lendo este pack, não dispara de novo
        if (entry.isIconLoadingStarted()) {
            return;
        }

        entry.setIconLoadingStarted(true);

        // Dispara a tarefa de Background IO para o pool de threads
        ThreadPoolHelper.submitTask(new Runnable() {
            @Override
            public void run() {
                loadPackAsync(entry, file, pathKey);
            }
        });
    }

    /**
     * Runs on a worker thread and only reads files and metadata. The texture itself is built later
     * on the render thread.
     */
    private void loadPackAsync(final PackEntry entry, File file, final String pathKey) {
        BufferedImage loadedImage = null;
        JsonUtils.PackMeta meta = null;

        if (FolderUtils.isResourcePackArchive(file)) {
            // Se for arquivo compactado
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(file);

                // 1. Extrai Metadados JSON
                if (!entry.isMetadataLoaded()) {
                    ZipEntry metaEntry = zipFile.getEntry("pack.mcmeta");
                    if (metaEntry != null) {
                        InputStream is = zipFile.getInputStream(metaEntry);
                        try {
                            meta = JsonUtils.parsePackMeta(is);
                        } finally {
                            if (is != null) is.close();
                        }
                    }
                }

                // 2. Extrai pack.png Icon
                ZipEntry iconEntry = zipFile.getEntry("pack.png");
                if (iconEntry != null) {
                    InputStream is = zipFile.getInputStream(iconEntry);
                    try {
                        loadedImage = ImageIO.read(is);
                    } finally {
                        if (is != null) is.close();
                    }
                }
            } catch (Throwable ignored) {
            } finally {
                if (zipFile != null) {
                    try { zipFile.close(); } catch (Throwable ignored) {}
                }
            }
        } else if (FolderUtils.isResourcePackDirectory(file)) {
            // Se for diretório descompactado
            try {
                // 1. Extrai Metadados JSON
                if (!entry.isMetadataLoaded()) {
                    File metaFile = new File(file, "pack.mcmeta");
                    if (metaFile.exists()) {
                        InputStream is = new FileInputStream(metaFile);
                        try {
                            meta = JsonUtils.parsePackMeta(is);
                        } finally {
                            if (is != null) is.close();
                        }
                    }
                }

                // 2. Extrai pack.png Icon
                File iconFile = new File(file, "pack.png");
                if (iconFile.exists()) {
                    // ImageIO.read returns null when no reader handles the file, which ends up the
                    // same as a missing pack.png.
                    loadedImage = ImageIO.read(iconFile);
                }
            } catch (Throwable ignored) {
            }
        }

        // Metadata is marked loaded only after a successful parse. An absent or unreadable
        // pack.mcmeta leaves the entry unloaded.
        if (meta != null) {
            entry.setPackFormat(meta.packFormat);
            entry.setDescription(meta.description);
            entry.setMetadataLoaded(true);
        }

        final BufferedImage finalImage = loadedImage;

        // --- Retorna para a Thread Principal do OpenGL para criar o ResourceLocation ---
        Minecraft.func_71410_x().func_152344_a(new Runnable() {
            @Override
            public void run() {
                try {
                    TextureManager tm = Minecraft.func_71410_x().func_110434_K();
                    // The cache is checked again on the render thread. If two entries for the same
                    // path finish loading, only the first registers a texture and the second
                    // reuses it.
                    ResourceLocation finalLoc = textureCache.get(pathKey);
                    if (finalLoc == null && finalImage != null) {
                        // Registra no DynamicTexture do Minecraft
                        DynamicTexture dt = new DynamicTexture(finalImage);
                        
                        // Cria nome de textura a partir do hash do caminho
                        String safeName = "pack_" + Math.abs(pathKey.hashCode());
                        finalLoc = tm.func_110578_a(safeName, dt);
                        textureCache.put(pathKey, finalLoc);
                    } else if (finalLoc == null) {
                        // Sem pack.png: usa o ícone padrão
                        finalLoc = getDefaultPackTextureLoc();
                    }

                    entry.setIconLocation(finalLoc);
                    entry.setIconLoaded(true);
                } catch (Throwable t) {
                    // Falha ao criar a textura: usa o ícone padrão
                    entry.setIconLocation(getDefaultPackTextureLoc());
                    entry.setIconLoaded(true);
                }
            }
        });
    }

    /**
     * This removes only the map entries; textures already registered are not released here. The
     * next load for a path registers a new texture.
     */
    public void clearCache() {
        textureCache.clear();
    }
}
