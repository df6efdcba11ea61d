/*
 * Only the active list is held, with no scan of a packs folder. Updating an entry reads
 * pack.mcmeta but loads no icon. A description that is not a string is kept as raw JSON text,
 * where the game formats it.
 */
package net.minecraft.client.resources;

// Stand-in for Minecraft 1.8.9's ResourcePackRepository: the active resource packs, each an Entry that reads its
// description and pack_format from the pack.mcmeta of its zip or folder.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ResourcePackRepository {
    private List<Entry> activeEntries = new ArrayList<Entry>();

    public List<Entry> func_110613_c() {
        return new ArrayList<Entry>(activeEntries);
    }

    public void func_148527_a(List<Entry> entries) {
        activeEntries = new ArrayList<Entry>(entries);
    }

    public class Entry {
        private final File resourcePackFile;
        private String description;
        private int packFormat;

        private Entry(File resourcePackFile) {
            this.resourcePackFile = resourcePackFile;
        }

        /** Reads pack.mcmeta; IOException when the pack has none or it can't be read. */
        public void func_110516_a() throws IOException {
            ZipFile zip = resourcePackFile.isDirectory() ? null : new ZipFile(resourcePackFile);
            try {
                InputStream in;
                if (zip == null) {
                    in = new FileInputStream(new File(resourcePackFile, "pack.mcmeta"));
                } else {
                    ZipEntry meta = zip.getEntry("pack.mcmeta");
                    if (meta == null) {
                        throw new IOException("No pack.mcmeta in " + resourcePackFile);
                    }
                    in = zip.getInputStream(meta);
                }
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonObject pack = new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("pack");
                    JsonElement text = pack.get("description");
                    description = text.isJsonPrimitive() ? text.getAsString() : text.toString();
                    packFormat = pack.get("pack_format").getAsInt();
                } catch (RuntimeException e) {
                    throw new IOException("Bad pack.mcmeta in " + resourcePackFile, e);
                }
            } finally {
                if (zip != null) {
                    zip.close();
                }
            }
        }

        public String func_110519_e() {
            return description;
        }

        public int func_183027_f() {
            return packFormat;
        }

        @Override
        public String toString() {
            // The game's entry also adds folder or zip and the file's modification time to this
            // name.
            return resourcePackFile.getName();
        }
    }
}
