package com.valratix.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Centralized utility class for parsing Minecraft ResourcePack metadata JSON files.
 * Extracts information from the "pack" JSON object within pack.mcmeta.
 */
public final class JsonUtils {

    private JsonUtils() {}

    /**
     * Metadata record representing resource pack configuration details.
     */
    public static class PackMeta {
        public final int packFormat;
        public final String description;

        public PackMeta(int packFormat, String description) {
            this.packFormat = packFormat;
            // A null description is stored as "", so description is never null.
            this.description = description != null ? description : "";
        }
    }

    /**
     * Parses pack.mcmeta content to extract metadata. Closes the stream when done.
     *
     * @param input Input stream containing the mcmeta JSON. If null, returns defaults.
     * @return Populated PackMeta object or default fallback.
     */
    public static PackMeta parsePackMeta(InputStream input) {
        if (input == null) {
            // A null stream gives the same defaults as malformed metadata: format 1 and an empty
            // description.
            return new PackMeta(1, "");
        }

        // Closing the reader also closes the caller's stream. The content is decoded as UTF-8.
        try (InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            JsonParser parser = new JsonParser();
            JsonElement root = parser.parse(reader);
            if (root != null && root.isJsonObject()) {
                // Returns null when "pack" is absent. A non-object "pack" throws, which falls back
                // to defaults.
                JsonObject packObj = root.getAsJsonObject().getAsJsonObject("pack");
                if (packObj != null) {
                    // A non-numeric pack_format throws, which discards the description too and
                    // returns full defaults.
                    int format = packObj.has("pack_format") ? packObj.get("pack_format").getAsInt() : 1;
                    String desc = "";
                    if (packObj.has("description")) {
                        JsonElement descElem = packObj.get("description");
                        if (descElem.isJsonPrimitive()) {
                            desc = descElem.getAsString();
                        } else {
                            // Handle rich text JSON objects
                            desc = descElem.toString();
                        }
                    }
                    return new PackMeta(format, desc);
                }
            }
        } catch (Throwable ignored) {
            // Unreadable or malformed metadata falls back to defaults
        }

        return new PackMeta(1, "");
    }
}
